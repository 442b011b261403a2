/*
 * Empty marker type; ObservingRequestQueue casts it to MessagingClient.QueueDelegate.
 */
package i.d.a.c.request;

public interface RequestDelegate {
}

/*
 * Volley queue that tells the session listener about each request it accepts and stamps
 * BaseRequest2 requests with a JWT header, reaching the session through its RequestDelegate owner.
 */
package i.d.a.c.request;

import app.chat.adapter.Mitanix;
import app.chat.adapter.MessagingClient;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public final class ObservingRequestQueue extends RequestQueue {

    public final RequestDelegate owner;

    public ObservingRequestQueue(Cache cache, Network network, int threadPoolSize, RequestDelegate owner) {
        super(cache, network, threadPoolSize);

        this.owner = owner;
    }

    // Reports network activity to the session listener and attaches the JWT header before queueing.
    @Override
    public <T> Request<T> add(Request<T> request) {
        // The cast is unconditional, so the owner must be a MessagingClient.QueueDelegate.
        MessagingClient.QueueDelegate owner = (MessagingClient.QueueDelegate) this.owner;

        Mitanix session = owner.client.session;

        final Mitanix.ChatListener listener = session.listener;
        if (listener != null) {
            listener.mitanixDidBeginNetworkActivity(session);
        }


        if (request instanceof BaseRequest2) {

            MessagingClient messagingClient = owner.client;

            BaseRequest2 baseRequest = (BaseRequest2) request;

            // Built on every add, so each request carries a fresh token. A null token leaves the
            // header off, and requests not derived from BaseRequest2 never get it.
            String jwt = messagingClient.session.buildJwt();
            if (jwt != null) {
                baseRequest.putHeader("X-DML-JWT", jwt);
            }
        }


        // Headers are set before the request is handed over, since once queued it may be read on
        // the network thread.
        super.add(request);


        return request;
    }
}

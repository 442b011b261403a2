/*
 * Runnable that passes the stored request to the messaging client's submitRequest when it runs, so
 * submitting can be scheduled for later.
 */
package app.chat.adapter;

import i.d.a.c.request.BaseRequest2;

public class DeferredImageLoad implements Runnable {
	public final MessagingClient chat;
	public final BaseRequest2 image;

	public DeferredImageLoad(MessagingClient chat, BaseRequest2 image) {
		this.chat = chat;
		this.image = image;
	}

	@Override
	public void run() {
		chat.submitRequest(image);
	}
}

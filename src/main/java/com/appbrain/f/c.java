/*
 * Builds a request from the action context, a tag, the value of j.a(a_4).f() and each registered
 * extension's payload, sends it over the ac channel, and turns the reply into data bytes or a
 * thrown com.appbrain.c.a. Callers must set the channel with a(ac.a), and register any extensions
 * with a(a), before calling b(g, String). The request builder and the reply handler both walk the
 * registered extensions in the order they were added.
 */
package com.appbrain.f;

import android.content.Context;
import android.util.SparseArray;

import cmn.ac;
import cmn.j;

import com.appbrain.b.g;
import com.appbrain.b.i;
import com.appbrain.b.m;
import com.appbrain.g.a.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds RPC requests that carry the payloads of the registered extensions, and unpacks the responses.
 */
public class c {
	/**
	 * An extension gives the payload from a() and is identified by the number from b(); a null
	 * payload leaves it out of that request.
	 */
	public interface a {
		int b();

		m a();
	}

    /**
     * Used by b(g, String) when no reply arrives, and by b.a when the reply flags an error with an
     * empty message.
     */
    private static String networkErrorMessage = "There was a network error, please try again.";

	private final d codec;
	protected Context a_4;
	private final List extensions;
	private ac channel;

	protected c(Context context) {
		codec = new d(new com.appbrain.f.b());
		extensions = new ArrayList();
		a_4 = context.getApplicationContext();
	}

    protected  a_2.a_3 a(g actionContext,
                                                            String tag) {
		a_2.a_3 generalRequest = a_2.H();
		generalRequest.a(com.appbrain.b.c.a(actionContext.b()));
		generalRequest.a(tag);
		generalRequest.a(j.a(a_4).f());

		Iterator it = extensions.iterator();
		while (it.hasNext()) {
			a extension = (a) it.next();
			m payload = extension.a();
			// Payload and id are added as a pair, so the two lists stay aligned: with extension A
			// (payload) and extension B (null payload), only A's payload and A's id are sent.
			if (payload != null) {
				generalRequest.b(payload.a());
				generalRequest.b(extension.b());
			}
		}
		return generalRequest;
	}

	protected final void a(a extension) {
		extensions.add(extension);
	}

	protected final void a(ac.a account) {
		channel = new ac(account);
	}

    protected  byte[] b(g actionContext, String tag) throws i,
			 com.appbrain.c.a {
		// Only the part after the last '$' is sent as the call name.
		if (tag.indexOf('$') != -1) {
			tag = tag.substring(tag.lastIndexOf('$') + 1);
		}

		a_2.a_3 generalRequest = a(actionContext,
				tag);
		// channel is null until a(ac.a) has been called, so that call must come before any request.
		byte[] response = channel.a(tag,
				codec.a(generalRequest).b());
		b result;
		if (response == null) {
			// No reply (the connection failed): report the generic network error.
			result = new b(null, networkErrorMessage);
		} else {
			a_2 generalResponse = a_2.a(
					response);
			codec.a(generalResponse);
			result = b
					.a(generalResponse);

			// A zero G() skips this block; otherwise G() must equal F(), so that index i pairs
			// a(i) with b(i) in the map.
			if (generalResponse.G() != 0) {
				if (generalResponse.G() != generalResponse.F()) {
					throw new IllegalStateException(
							"RPC extension count not matching "
									+ generalResponse.G()
									+ " "
									+ generalResponse.F());
				}
				SparseArray map = new SparseArray(
						generalResponse.G());
				for (int i = 0; i < generalResponse.G(); i++) {
					map.put(generalResponse.a(i),
							generalResponse.b(i));
				}
				Iterator it = extensions.iterator();
				while (it.hasNext()) {
					a extension = (a) it.next();
					map.get(extension.b());
				}
			}
		}

		// An error message wins over any data: the caller gets the exception, not the bytes.
		if (result.b != null) {
			throw new com.appbrain.c.a(
					result.b);
		}
		return result.a;
	}

	public static final class b {
		public final String b;
		public final byte[] a;

		private b(byte[] data, String error) {
			this.a = data;
			this.b = error;
		}

		public static b a(a_2 generalResponse) {
			byte[] data = null;
			// data stays null when u() is true; the error is s() when q() is set, or the generic
			// message when s() is empty, so q() with an empty s() gives networkErrorMessage.
			if (!generalResponse.u()) {
				data = generalResponse.i().c();
			}
			String errorCode = null;
			if (generalResponse.q()) {
				if (generalResponse.s().length() > 0) {
					errorCode = generalResponse.s();
				} else {
					errorCode = networkErrorMessage;
				}
			}
			return new b(data, errorCode);
		}
	}
}

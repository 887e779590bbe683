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
 * Builds RPC requests that carry the payloads of the extensions in e_2, and unpacks the responses.
 */
public class c {
	public interface a {
		int b();

		m a();
	}

    private static String b_3 = "There was a network error, please try again.";

	private final d c_2;
	protected Context a_4;
	private final List e_2;
	private ac d;

	protected c(Context context) {
		c_2 = (new d(new com.appbrain.f.b()));
		e_2 = new ArrayList();
		// The application context is kept so this object does not hold on to a shorter-lived
		// Activity context.
		a_4 = context.getApplicationContext();
	}

    protected  a_2.a_3 a(g actionContext,
                                                            String tag) {
		a_2.a_3 generalRequest = a_2.H();
		generalRequest.a(com.appbrain.b.c.a(actionContext.b()));
		generalRequest.a(tag);
		generalRequest.a(j.a(a_4).f());

		Iterator it = e_2.iterator();
		while (it.hasNext()) {
			a extension = (a) it.next();
			m payload = extension.a();
			// An extension with no payload adds nothing. Payload and id are always added together,
			// so both repeated fields keep the same length and order.
			if (payload != null) {
				generalRequest.b(payload.a());
				generalRequest.b(extension.b());
			}
		}
		return generalRequest;
	}

	protected final void a(a extension) {
		e_2.add(extension);
	}

	protected final void a(ac.a account) {
		d = new ac(account);
	}

    protected  byte[] b(g actionContext, String tag) throws i,
			 com.appbrain.c.a {
		// Only the part after the last '$' is sent as the call name.
		if (tag.indexOf('$') != -1) {
			// For example, "Outer$Inner$fetch" becomes "fetch"; a tag without '$' is used
			// unchanged.
			tag = tag.substring(tag.lastIndexOf('$') + 1);
		}

		a_2.a_3 generalRequest = a(actionContext,
				tag);
		// d is null until a(ac.a) has been called, so that call must come before any request.
		byte[] response = d.a(tag,
				c_2.a(generalRequest).b());
		b response2;
		if (response == null) {
			// No reply (the connection failed): report the generic network error.
			response2 = new b(null, b_3);
		} else {
			a_2 generalResponse = a_2.a(
					response);
			c_2.a(generalResponse);
			response2 = b
					.a(generalResponse);

			if (generalResponse.G() != 0) {
				// Extension ids and payloads arrive as parallel lists. A count of 0 skips this
				// check, and any other mismatch is rejected.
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
				Iterator it = e_2.iterator();
				while (it.hasNext()) {
					a extension = (a) it.next();
					map.get(extension.b());
				}
			}
		}

		if (response2.b != null) {
			throw new com.appbrain.c.a(
					response2.b);
		}
		return response2.a;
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
			if (!generalResponse.u()) {
				data = generalResponse.i().c();
			}
			String errorCode = null;
			if (generalResponse.q()) {
				// An error that is present but empty falls back to the generic network message, so
				// b is never an empty string.
				if (generalResponse.s().length() > 0) {
					errorCode = generalResponse.s();
				} else {
					errorCode = b_3;
				}
			}
			return new b(data, errorCode);
		}
	}
}

// Stand-in for the AppBrain SDK's exception that carries the server's error text.
package com.appbrain.c;

public class a extends Exception {
    public a(String message) {
        super(message);
    }
}

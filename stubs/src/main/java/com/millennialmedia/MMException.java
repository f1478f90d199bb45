/* Stand-in for the Millennial Media (AOL) SDK: only the members this project calls. */
package com.millennialmedia;

public class MMException extends Exception {
    MMException(String message) {
        super(message);
    }
}

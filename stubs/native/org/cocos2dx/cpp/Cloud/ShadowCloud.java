// Stand-in for the game's native side: a Robolectric shadow of Cloud's native callbacks. Each call
// is printed with its arguments and kept, in order, for tests to read.
package org.cocos2dx.cpp.Cloud;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Cloud.class)
public class ShadowCloud {
    public static final List<String> m_Calls = new ArrayList<>();

    private static void Called(String call) {
        System.out.println("native <- " + call);
        m_Calls.add(call);
    }

    @Implementation
    protected static void CloudChangePending() {
        Called("CloudChangePending");
    }

    @Implementation
    protected static void CloudDeleteSuccessful() {
        Called("CloudDeleteSuccessful");
    }

    @Implementation
    protected static void CloudDeleteUnsuccessful(String Message) {
        Called("CloudDeleteUnsuccessful(" + Message + ")");
    }

    @Implementation
    protected static void CloudLoadSuccessful(byte[] data, int length) {
        Called("CloudLoadSuccessful(" + length + ", " + new String(data, 0, length, StandardCharsets.UTF_8) + ")");
    }

    @Implementation
    protected static void CloudLoadUnsuccessful(String Message) {
        Called("CloudLoadUnsuccessful(" + Message + ")");
    }

    @Implementation
    protected static void CloudLoginSuccessful() {
        Called("CloudLoginSuccessful");
    }

    @Implementation
    protected static void CloudLoginUnsuccessful() {
        Called("CloudLoginUnsuccessful");
    }

    @Implementation
    protected static void CloudNoChangePending() {
        Called("CloudNoChangePending");
    }

    @Implementation
    protected static void CloudSaveSuccessful() {
        Called("CloudSaveSuccessful");
    }

    @Implementation
    protected static void CloudSaveUnsuccessful(String Message) {
        Called("CloudSaveUnsuccessful(" + Message + ")");
    }
}

package com.galrovel.drig3d.crypto;

/**
 * Texts that the help overlay and the navigation drawer ask for when they are detached. The
 * release texts are not part of this source tree, and both callers discard the result.
 */
public class MessageTexts {

    public String middleText() {
        return "";
    }

    public String lastText() {
        return "";
    }
}

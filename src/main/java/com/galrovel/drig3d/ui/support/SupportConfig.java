package com.galrovel.drig3d.ui.support;

/**
 * Key material of the build: the AES IV and keys of the reel files, the billing public key and
 * the reel archives' password. The release values are not part of this source tree; these are
 * plain values of the lengths the code needs (a 16-byte IV, 16-byte AES keys).
 */
public class SupportConfig {

    private static SupportConfig instance;

    public static synchronized SupportConfig getInstance() {
        if (instance == null) {
            instance = new SupportConfig();
        }
        return instance;
    }

    public String getIv() {
        return "drig3dReelIv0001";
    }

    public String getPrimaryKey() {
        return "drig3dReelKey001";
    }

    public String getSecondaryKey() {
        return "drig3dReelKey002";
    }

    public String getPublicKey() {
        return "";
    }

    public String getArchivePassword() {
        return "drig3dArchive";
    }
}

/*
 * Unpacks and packs project archives with zip4j. Encrypted archives use the password supplied by
 * SupportConfig.
 */
package com.galrovel.drig3d.storage;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;

import com.galrovel.drig3d.ui.support.SupportConfig;

public class ProjectArchives {

    public static String getArchivePassword() {
        return SupportConfig.getInstance().getArchivePassword();
    }

    /**
     * Extracts only when pDest is missing or empty. A non-empty directory is returned as is, with
     * no check of what it holds. A bad or unreadable archive throws ZipException.
     */
    public static File ensureUnzipped(String pSrc, String pDest) throws ZipException {
        File libFile = new File(pDest);
        // распаковываем, если папки нет или она пустая
        if (!(libFile.exists()) || libFile.listFiles().length==0) {
            libFile.mkdirs();

            ZipFile zipFile = new ZipFile(pSrc);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(getArchivePassword());
            }
            zipFile.extractAll(pDest);
        }

        return libFile;
    }

    /**
     * Adds the contents of pSrc, but not the folder itself, to pDesc. The entries are deflated and
     * protected with standard Zip encryption under the shared password. Failures surface as
     * ZipException, so whenever the method returns, the result is true.
     */
    public static boolean packProject(String pSrc, String pDesc) throws ZipException {
        ZipFile zipFile = new ZipFile(pDesc);
        ZipParameters params = new ZipParameters();

        params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        params.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        params.setIncludeRootFolder(false);
        params.setEncryptFiles(true);

        params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);

        params.setPassword(ProjectArchives.getArchivePassword());
        zipFile.addFolder(pSrc, params);

        return true;
    }

}

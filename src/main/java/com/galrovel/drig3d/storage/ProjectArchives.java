package com.galrovel.drig3d.storage;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.UnzipParameters;
import net.lingala.zip4j.model.ZipParameters;

import java.io.File;

import com.galrovel.drig3d.ui.support.SupportConfig;

public class ProjectArchives {

    public static String getWorkingDir() {
        return SupportConfig.getInstance().getWorkingDir();
    }

    public static File ensureUnzipped(String pSrc, String pDest) throws ZipException {
        File libFile = new File(pDest);
        // распаковываем, если папки нет или она пустая
        if (!(libFile.exists()) || libFile.listFiles().length==0) {
            libFile.mkdirs();

            ZipFile zipFile = new ZipFile(pSrc);
            new UnzipParameters();
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(getWorkingDir());
            }
            zipFile.extractAll(pDest);
        }

        return libFile;
    }

    public static boolean packProject(String pSrc, String pDesc) throws ZipException {
		boolean result = false;

        ZipFile zipFile = new ZipFile(pDesc);
        ZipParameters params = new ZipParameters();

        params.setCompressionMethod(8);
        params.setCompressionLevel(5);
        params.setIncludeRootFolder(false);
        params.setEncryptFiles(true);

        params.setEncryptionMethod(0);

        params.setPassword(ProjectArchives.getWorkingDir());
        zipFile.addFolder(pSrc, params);
        result = true;

        return result;
    }

}

package com.galrovel.drig3d.storage;

import a.a.a.e.k;
import a.a.a.e.p;

import java.io.File;

import com.galrovel.drig3d.ui.support.SupportConfig;

public class ProjectArchives {

    public static String getWorkingDir() {
        return SupportConfig.getInstance().getWorkingDir();
    }

    public static File ensureUnzipped(String pSrc, String pDest) throws a.a.a.c.a_2 {
        File libFile = new File(pDest);
        // распаковываем, если папки нет или она пустая
        if (!(libFile.exists()) || libFile.listFiles().length==0) {
            libFile.mkdirs();

            a.a.a.a.c zipFile = new a.a.a.a.c(pSrc);
            new k();
            if (zipFile.b()) {
                zipFile.b(getWorkingDir());
            }
            zipFile.a(pDest);
        }

        return libFile;
    }

    public static boolean packProject(String pSrc, String pDesc) throws a.a.a.c.a_2 {
		boolean result = false;

        a.a.a.a.c zipFile = new a.a.a.a.c(pDesc);
        p params = new p();

        params.a(8);
        params.c(5);
        params.c(false);
        params.a(true);

        params.b(0);

        params.a(ProjectArchives.getWorkingDir());
        zipFile.a(pSrc, params);

        return result;
    }

}

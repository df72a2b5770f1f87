/*
 * Builds the app's file locations, mostly under the app-specific external files directory, and
 * names, copies and deletes files in them. Each directory getter creates its folder on demand.
 * createIncubDir sets the working directory that getDataFile, getIncubFile and saveStream write
 * into, so it must run before them. New file names are made unique with timestamps or counters.
 */
package com.galrovel.drig3d.storage;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class StorageManager
{

    public static final String TAG = "StorageManager";
    public static final String THUMBNAIL_PREFIX = "Thumbnail_";
    private static final String APP_DIR = "Drig3D";
    private static final String STUDIO_DIR = "CREATIVE_STUDIO";

    private static final String PROJECT_EXT = "d3d";
    private static final String TEMP_DIR = "t";

    private static final String DRAFT_DIR = "DR";
    private static final String GRAPHICS_DIR = "GR";
    private static final String SOURCE_DIR = "SR";

    private static final String UNZIP_SUFFIX = "_UNZIP";

    private static final String FILE_PREFIX = "AWESOME";

    private static final String CONFIG_NAME = "dori";


    String incubName = null;
    File incubDir = null;
    Context context;

    public StorageManager(Context context)
    {
        this.context = context;
    }

    /**
     * Returns true only for the fully mounted, writable state. Read-only media returns false.
     */
    public static boolean isExternalStorageMounted()
    {
        final String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public String getConfigFileName()
    {
        return CONFIG_NAME + ".xml";
    }

    public String getDataFileName()
    {
        return "d.d";
    }

    public File getDataFile()
    {
        return new File(getIncubDir(), getDataFileName());
    }

    /**
     * The folder is named after the project extension.
     */
    public File getProjectDir()
    {
        File dir = new File(context.getExternalFilesDir(null), PROJECT_EXT);
        dir.mkdirs();
        return dir;
    }

	/**
	 * Unlike the other getters, this uses the shared public Pictures directory rather than the
	 * app-specific area.
	 */
	public File getPictureDir()
	{
		File picsRoot = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File dir = new File(picsRoot, APP_DIR);
		dir.mkdirs(); // создаёт и все недостающие родительские папки
		return dir;
	}

    public File getTempDir()
    {
        File dir = new File(context.getExternalFilesDir(null), TEMP_DIR);
        dir.mkdirs(); // создаёт и все недостающие родительские папки
        return dir;
    }

    public File getSourceDir()
    {
        final File dir = new File(context.getExternalFilesDir(null), SOURCE_DIR);
        dir.mkdirs(); // создаёт и все недостающие родительские папки
        return dir;
    }

    public File getGraphicsDir()
    {
        final File dir = new File(context.getExternalFilesDir(null), GRAPHICS_DIR);
        dir.mkdirs(); // создаёт и все недостающие родительские папки
        return dir;
    }

    /**
     * This folder lives inside the graphics directory, so clearGraphicsDir removes it too.
     */
    public File getUnzipDir()
    {
        File dir = new File(getGraphicsDir(), UNZIP_SUFFIX);
        dir.mkdirs(); // создаёт и все недостающие родительские папки
        return dir;
    }

    public File getDraftDir()
    {
        File myDir = new File(context.getExternalFilesDir(null), DRAFT_DIR);
        myDir.mkdirs(); // создаёт и все недостающие родительские папки
        return myDir;
    }


    public File getStudioDir()
    {
        File stuffiesDir = new File(context.getExternalFilesDir(null), STUDIO_DIR);
        stuffiesDir.mkdirs();
        return stuffiesDir;
    }

    /**
     * Retries with a fresh millisecond timestamp until the name INCUB_<millis> is unused. The name
     * and directory are stored in fields that every incubation-file method reads.
     */
    public File createIncubDir()
    {
        File stuffiesDir = getStudioDir();
        do
        {
            incubName = "INCUB_" + new Date().getTime();
            incubDir = new File(stuffiesDir, incubName);
        }
        while (incubDir.exists());
        incubDir.mkdirs();
        return incubDir;
    }

    /**
     * Returns null until createIncubDir has run.
     */
    public File getIncubDir()
    {
        return incubDir;
    }

    public File getIncubFile(String filename)
    {
        return new File(getIncubDir(), filename);
    }

    /**
     * Loops until a millisecond timestamp gives an unused name such as AWESOME_<millis>.d3d. On a
     * clash it spins until the clock moves on.
     */
    public File newProjectFile()
    {
        File dir = getProjectDir();
        Date current;
        File file;
        while (true)
        {
            current = new Date();
            file = new File(dir, FILE_PREFIX + "_" + current.getTime() + "." + PROJECT_EXT);
            if (!(file.exists()))
            {
                break;
            }
        }
        return file;
    }

    /**
     * Uses the same naming and the same .d3d extension as newProjectFile, but in the graphics
     * directory.
     */
    public File newGraphicsFile()
    {
        File dir = getGraphicsDir();
        Date current;
        File file;
        while (true)
        {
            current = new Date();
            file = new File(dir, FILE_PREFIX + "_" + current.getTime() + "." + PROJECT_EXT);
            if (!(file.exists()))
            {
                break;
            }
        }
        return file;
    }

    /**
     * Expects a name built as THUMBNAIL_PREFIX + project name + ".jpg". For example,
     * Thumbnail_AWESOME_5.d3d.jpg becomes AWESOME_5.d3d in the project directory. A name shorter
     * than the prefix plus four characters throws StringIndexOutOfBoundsException.
     */
    public File getProjectFileFromThumb(String thumbName)
    {
        File dir = getProjectDir();
        // отрезаем префикс и четыре последних символа (".jpg")
        String result = thumbName.substring(THUMBNAIL_PREFIX.length());
        result = result.substring(0, result.length() - 4);
        File file = new File(dir, result);
        return file;
    }

    /**
     * Keeps the first free name: if Thumbnail_x.jpg exists, it tries Thumbnail_x (1).jpg, then
     * (2), and so on.
     */
    public File newThumbnailFile(String pProjectName)
    {
        File dir = getTempDir();
        int count = 1;
        File file = new File(dir, THUMBNAIL_PREFIX + pProjectName + ".jpg");
        while (file.exists())
        {
            file = new File(dir, THUMBNAIL_PREFIX + pProjectName + " (" + count + ").jpg");
            count++;
        }
        return file;
    }

    /**
     * Unlike newThumbnailFile, this reuses the plain name and deletes any existing file first.
     */
    public File getFreshThumbnailFile(String thumbName)
    {
        File dir = getTempDir();
        File result = new File(dir, THUMBNAIL_PREFIX + thumbName + ".jpg");
        if (result.exists()) result.delete();
        return result;
    }

    public void clearStudioDir()
    {
        // зачистка предыдущих проектов
        File dir = getStudioDir();
        clearDirectory(dir);

    }

    public void clearDraftDir()
    {
        File dir = getDraftDir();
        clearDirectory(dir);
    }

    public void clearGraphicsDir()
    {
        File dir = getGraphicsDir();
        clearDirectory(dir);
    }

    /**
     * Empties the directory but keeps it. This method and deleteRecursive call each other to walk
     * the tree depth first.
     */
    private void clearDirectory(File dir)
    {
        if (dir != null && dir.isDirectory())
        {
            File[] children = dir.listFiles();
            for (File curfile : children)
            {
                deleteRecursive(curfile);
            }
        }
    }


    /**
     * A directory is emptied first because File.delete removes only an empty directory. The final
     * delete then removes the directory itself.
     */
    private void deleteRecursive(File fileOrDirectory)
    {
        if (fileOrDirectory != null)
        {

            if (fileOrDirectory.isDirectory())
            {
                clearDirectory(fileOrDirectory);
            }
            else
            {
                fileOrDirectory.delete();
            }
        }

        fileOrDirectory.delete();
    }

    public void deleteFile(String filename)
    {
        File file = new File(filename);
        try
        {
            if (file.exists()) file.delete();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * The name is the index plus an extension picked by index mod 4; for example, 6 gives 6.b in
     * the incubation directory.
     */
    private File indexedFile(int index)
    {
        return new File(getIncubDir(), indexString(index) + extensionFor(index));
    }

    /**
     * Examples: 5 % 4 = 1 gives .d, and 3 or 7 give .c. A negative index leaves a negative
     * remainder, such as -1, which falls to the default .c.
     */
    private String extensionFor(int index)
    {
        int i = index % 4;
        String result = null;
        switch (i)
        {
            case 0:
                result = ".a";
                break;
            case 1:
                result = ".d";
                break;
            case 2:
                result = ".b";
                break;
            default:
                result = ".c";
                break;
        }
        return result;
    }

    private String indexString(int index)
    {
        return new Integer(index).toString();
    }

    /**
     * Writes the buffer's whole contents and returns only the file name. Returns null if opening
     * or writing fails.
     */
    public String saveStream(ByteArrayOutputStream baos, int index)
    {
        File outFile = indexedFile(index);
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(outFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            return outFile.getName();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException io)
        {
            io.printStackTrace();
        }
        finally
        {
            ArchiveUtil.closeQuietly(fos);
        }
        return null;
    }

    /**
     * Only a file ending in .d3d is copied, replacing any file of the same name in the graphics
     * directory. Otherwise nothing is copied, but the target path is still returned.
     */
    public File importProject(String sourcePath)
    {
        File sourceFile = new File(sourcePath);
        String courseFileName = sourceFile.getName();
        File courseFile = new File(getGraphicsDir(), courseFileName);
        if (courseFileName.endsWith("." + PROJECT_EXT))
        {
            if (courseFile.exists()) courseFile.delete();
            copyFile(sourceFile.getPath(), courseFile.getPath());
        }
        return courseFile;
    }

    /**
     * If either stream fails to open, the input is closed and the copy is skipped with no report.
     * Otherwise copyStream takes ownership of both streams.
     */
    public void copyFile(String sourcePath, String targetPath)
    {
        FileInputStream fis = null;
        FileOutputStream fos;
        try
        {
            fis = new FileInputStream(sourcePath);
            fos = new FileOutputStream(targetPath);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ArchiveUtil.closeQuietly(fis);
            return;
        }

        copyStream(fis, fos);

    }

    /**
     * Closes both streams on success, and through closeQuietly in finally on failure too, so
     * callers must not reuse them.
     */
    public void copyStream(InputStream input, OutputStream output)
    {
        try
        {
            byte buf[] = new byte[1024];
            int len;
            while ((len = input.read(buf)) != -1)
            {
                output.write(buf, 0, len);
            }
            input.close();
            output.flush();
            output.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            ArchiveUtil.closeQuietly(input, output);
        }
    }

}

package com.galrovel.drig3d.storage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class ArchiveUtil {
	private static final String ZIP_TAG = "Zip";

	public File unzip(String pZipPath, String pWhere) {
		try (ZipFile zip = new ZipFile(pZipPath)) {

			// Need to strip off first portion of path.
			// Construct a string from first portion of path with the 4-character extension removed off string (hence length - 4)
			String zipName = getFileName(zip.getName());
			String unzipLoc = zipName.substring(0, zipName.length() - 4);

			File unzipDir = new File(pWhere, unzipLoc);
			if (!(unzipDir.exists())) {
				unzipDir.mkdirs();
				Enumeration entries = zip.entries();

				// Process each entry
				while (entries.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) entries.nextElement();

					extractEntry(zip, entry, unzipDir);
				}
			}
			return unzipDir;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void extractEntry(ZipFile pZip, ZipEntry pEntry, File pUnzipDir) throws IOException {
		// An entry whose name leads out of the unzip dir, through ".." parts, is refused.
		if (!new File(pUnzipDir, pEntry.getName()).getCanonicalPath().startsWith(pUnzipDir.getCanonicalPath() + File.separator)) {
			throw new IOException("Entry outside the unzip dir: " + pEntry.getName());
		}
		if (pEntry.isDirectory()) {
			File dir = new File(pUnzipDir, pEntry.getName());
			dir.mkdirs();
		}
		else {
			File target = new File(pUnzipDir, pEntry.getName());
			if (!(target.getParentFile().exists())) {
				target.getParentFile().mkdirs();
			}
			BufferedInputStream bis = new BufferedInputStream(pZip.getInputStream(pEntry));
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target));
			try {
				// Read bytes from the input stream and store them in the buffer
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = bis.read(buffer)) != -1) {
					// Write bytes from the buffer to an output stream
					bos.write(buffer, 0, len);
				}
			} finally {
				bos.close();
				bis.close();
			}
		}
	}

	public void encryptFile(String pFileName, String pSaveLocation) {
		try {
			encryptStream(new FileInputStream(pFileName), new FileOutputStream(pSaveLocation));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void encryptStream(InputStream is, OutputStream os) {
		String keyValue = "YOUR_AES_KEY_16B";

		try {
			byte[] rawKey = keyValue.getBytes();

			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");

			final Cipher encCipher = Cipher.getInstance("AES");
			encCipher.init(Cipher.ENCRYPT_MODE, skeySpec);

			byte[] buffer = new byte[1024];

			CipherOutputStream cos = new CipherOutputStream(os, encCipher);
			int count = 0;
			while ((count = is.read(buffer)) >= 0) {
				cos.write(buffer, 0, count);
			}
			cos.close();
			is.close();
		} catch (IOException ex) {
			System.out.println("I/O Error:" + ex.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeQuietly(is, os);
		}
	}

	public void decryptFile(String pFileName, String pSaveLocation) {
		try {
			decryptStream(new FileInputStream(pFileName), new FileOutputStream(pSaveLocation));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void decryptStream(InputStream is, OutputStream os) {
		String keyValue = "YOUR_AES_KEY_16B";
		try {
			byte[] rawKey = keyValue.getBytes();

			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			final Cipher cipher = Cipher.getInstance("AES"); // identical to above
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] buffer = new byte[1024];

			CipherInputStream cis = new CipherInputStream(is, cipher);
			int iCount;
			while ((iCount = cis.read(buffer)) > 0) {
				os.write(buffer, 0, iCount);
			}
			os.flush();
			cis.close();
			is.close();
			os.close();
		} catch (IOException ex) {
			System.out.println("I/O Error:" + ex.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeQuietly(is, os);
		}
	}

	/*
	 * This method compresses a single file or a folder
	 *
	 * @param input The full path of the file to compress
	 * @param output The full path of the compressed file
	 *
	 * @return true if the file was compressed. False otherwise
	 */
	public boolean zipFile(String input, String output) {
		boolean fileCompressed = false;
		File sourceFile = new File(input);

		ZipOutputStream zos = null;
		try {
			FileOutputStream fos = new FileOutputStream(output);
			zos = new ZipOutputStream(new BufferedOutputStream(fos));

			if (!sourceFile.isDirectory()) {
				byte buffer[] = new byte[2048];
				FileInputStream fis = new FileInputStream(input);
				BufferedInputStream bis = new BufferedInputStream(fis, 2048);
				zos.putNextEntry(new ZipEntry(getFileName(input)));

				int bytesRead = 0;
				while ((bytesRead = bis.read(buffer, 0, buffer.length)) != -1) {
					zos.write(buffer, 0, bytesRead);
				}
				bis.close();
			}
			else {
				addFolderToZip(zos, sourceFile, sourceFile.getPath().length());
			}
			zos.close();
			fileCompressed = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(zos);
		}

		return fileCompressed;
	}

	/*
	 * Add a folder to the ZIP file
	 * @param os the zipoutputstream
	 * @param source the path to the folder to add
	 * @param pathremove the path length to be removed before written to the zip file
	 * @throws IOException
	 */
	private void addFolderToZip(ZipOutputStream os, File source, int pathRemove) throws IOException {
		for (File currentFile : source.listFiles()) {
			if (!(currentFile.isDirectory())) {
				byte buffer[] = new byte[2048];
				String path = currentFile.getPath();
				String entryName = path.substring(pathRemove);
				FileInputStream fis = new FileInputStream(path);
				BufferedInputStream bis = new BufferedInputStream(fis, 2048);
				os.putNextEntry(new ZipEntry(entryName));

				int bytesRead = 0;
				while ((bytesRead = bis.read(buffer, 0, buffer.length)) != -1) {
					os.write(buffer, 0, bytesRead);
				}
				bis.close();
			}
			else {
				addFolderToZip(os, currentFile, pathRemove);
			}
		}
	}

	/** Closes each stream that is still open, on every exit of a copy; a close that fails is ignored. */
	public static void closeQuietly(Closeable... streams) {
		for (Closeable stream : streams) {
			try {
				if (stream != null) stream.close();
			} catch (IOException ignore) {
			}
		}
	}

	private String getFileName(String path) {
		String[] pathParts = path.split("/");
		String zipName = pathParts[pathParts.length - 1];
		return zipName;
	}
}

/*
 * Describes one sample listed in the samples XML file and keeps a single parsed list of them for
 * the whole process. loadSamples parses the root element's entry children into SampleInfo objects
 * and caches the list. findByFileName reads only that cache, while loadFileNames loads it first.
 * Parsing is serialized by the class lock, and walking the list is guarded by the list's own
 * monitor.
 */
package com.galrovel.drig3d.samples;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SampleInfo {

  // samples.xml structure
  private static final String ROOT_TAG = "SampleInfo";
  /**
   * Attribute names read from each entry element; DOM returns an empty string for an absent
   * attribute, and the length checks below then keep the field's default.
   */
  private static final String D3D_PATH_ATTR = "d3dFullPath";
  private static final String THUMBNAIL_PATH_ATTR = "thumbNailFullPath";
  private static final String TITLE_ATTR = "title";
  private static final String TITLE_DESC_ATTR = "titleDesc";
  private static final String SAMPLE_DESC_ATTR = "sampleDesc";
  private static final String MODE_USED_ATTR = "modeUsed";
  private static final String RESOLUTION_USED_ATTR = "resolutionUsed";
  private static final String FREQUENCY_USED_ATTR = "frequencyUsed";
  private static final String DEVICE_USED_ATTR = "deviceUsed";
  private static final String IS_NEW_ATTR = "isNew";
  private static final String IS_ACTIVE_ATTR = "isActive";

  // samples cache
  private static ArrayList cachedSamples = null;

  // properties
  public String d3dPath;
  /**
   * Used as the download source for the thumbnail; its last path segment also names the local
   * thumbnail file.
   */
  public String thumbNailPath;
  public String title = null;
  public String titleDesc = null;
  public String sampleDesc = null;
  public String modeUsed = null;
  public String resolutionUsed = null;
  public String frequencyUsed = null;
  public String deviceUsed = null;
  /**
   * Defaults used when an entry omits the attribute: a sample starts out not new and active.
   */
  public boolean isNew = false;
  public boolean isActive = true;

  public SampleInfo(String thumbNailPath, String d3dPath) {
    this.thumbNailPath = thumbNailPath;
    this.d3dPath = d3dPath;
  }

  /**
   * Returns null when the samples file does not exist, without touching the cache. Otherwise it
   * reparses when force is set or nothing is cached yet, then returns the cached list; the same
   * list object goes to every caller until the next reparse.
   */
  public static synchronized ArrayList loadSamples(boolean force, SampleManager main) {
    if (!main.getSamplesFile().exists())
      return null;
    
    if (force || cachedSamples == null) {
      // The new list replaces the cache before parsing starts, so a parse failure returns whatever
      // entries were read so far, possibly none, rather than the previous list.
      cachedSamples = new ArrayList();
      try {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
          // Turns off external general and parameter entities so that parsing the samples file
          // does not pull in outside content.
          dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
          dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception ignored) {
          // not every parser supports these features
        }
        DocumentBuilder builder = dbf.newDocumentBuilder();
        Document doc = builder.parse(main.getSamplesFile());
        doc.getDocumentElement().normalize();

        // samples
        NodeList samples = doc.getDocumentElement().getChildNodes();
        synchronized (cachedSamples) {
          for (int i = 0; i < samples.getLength(); i++) {
            if (samples.item(i) instanceof Element) {
              Element entry = (Element) samples.item(i);
              if (entry.getTagName().toLowerCase().equals("entry")) {
                SampleInfo sampleInfo = new SampleInfo(entry.getAttribute(THUMBNAIL_PATH_ATTR), entry.getAttribute(D3D_PATH_ATTR));

                String title = entry.getAttribute(TITLE_ATTR);
                if (title != null && title.length() != 0) {
                  sampleInfo.title = title;
                }

                String titleDesc = entry.getAttribute(TITLE_DESC_ATTR);
                if (titleDesc != null && titleDesc.length() != 0) {
                  sampleInfo.titleDesc = titleDesc;
                }

                String sampleDesc = entry.getAttribute(SAMPLE_DESC_ATTR);
                if (sampleDesc != null && sampleDesc.length() != 0) {
                  sampleInfo.sampleDesc = sampleDesc;
                }

                String modeUsed = entry.getAttribute(MODE_USED_ATTR);
                if (modeUsed != null && modeUsed.length() != 0) {
                  sampleInfo.modeUsed = modeUsed;
                }

                String resolutionUsed = entry.getAttribute(RESOLUTION_USED_ATTR);
                if (resolutionUsed != null && resolutionUsed.length() != 0) {
                  sampleInfo.resolutionUsed = resolutionUsed;
                }

                String frequencyUsed = entry.getAttribute(FREQUENCY_USED_ATTR);
                if (frequencyUsed != null && frequencyUsed.length() != 0) {
                  sampleInfo.frequencyUsed = frequencyUsed;
                }

                String deviceUsed = entry.getAttribute(DEVICE_USED_ATTR);
                if (deviceUsed != null && deviceUsed.length() != 0) {
                  sampleInfo.deviceUsed = deviceUsed;
                }

                String isNew = entry.getAttribute(IS_NEW_ATTR);
                if (isNew != null && isNew.length() != 0) {
                  // Any value other than exactly "true", such as "TRUE" or "yes", sets isNew to
                  // false.
                  sampleInfo.isNew = isNew.equals("true");
                }

                try {
                  String isActive = entry.getAttribute(IS_ACTIVE_ATTR);
                  if (isActive != null && isActive.length() != 0) {
                    // The opposite rule applies here: only exactly "false" deactivates a sample,
                    // so "no" or "False" keeps it active.
                    sampleInfo.isActive = !isActive.equals("false");
                  }
                } catch (Exception ex2) {
                  sampleInfo.isActive = true;
                }

                cachedSamples.add(sampleInfo);
              }
            }
          }
        }
      } catch (Exception ex1) {
        ex1.printStackTrace();
      }
    }    
    return cachedSamples;    
  }

  /**
   * Searches only the cache and never loads it, so this returns null until loadSamples has run. A
   * match needs a slash before the name: "car.zip" matches ".../car.zip" but not
   * ".../racecar.zip", and the first match in file order wins.
   */
  public static SampleInfo findByFileName(String fileName) {
    if (cachedSamples != null) {
      synchronized (cachedSamples) {
        String nameExt = "/" + fileName;
        for (int i = 0; i < cachedSamples.size(); i++) {
          SampleInfo sampleInfo = (SampleInfo) cachedSamples.get(i);
          if (sampleInfo.d3dPath.endsWith(nameExt)) {
            return sampleInfo;
          }
        }
      }
    }

    return null;
  }

  /**
   * Returns the thumbnail base names in file order, one for each cached entry including inactive
   * ones, or null when the samples file is missing; for a thumbNailPath of "a/b/car.png" the name
   * is "car.png".
   */
  public static String[] loadFileNames(boolean refresh, SampleManager main) {
    String[] fileNames = null;

    ArrayList samples = loadSamples(refresh, main);
    if (samples != null) {
      fileNames = new String[samples.size()];
      for (int i = 0; i < samples.size(); i++) {
        SampleInfo sampleInfo = (SampleInfo) samples.get(i);
        fileNames[i] = new File(sampleInfo.thumbNailPath).getName();
      }
    }

    return fileNames;
  }
}

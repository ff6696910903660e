/*
 * Reads zipped JSON instance files from two app directories and turns them into state objects.
 * Each path is the resolved absolute directory string, a base name and an optional extension
 * joined directly. ZipUtils reads the entry text, and a Gson object from JsonSerializable parses
 * it into a JsonInstance whose JsonState is taken out. The autosave reader returns one State,
 * while the instances reader passes every listed file in its directory to a caller-supplied
 * consumer. Both readers catch any Exception, so a failure shows up only as a null result or a
 * skipped file.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.json.JsonSerializable;
import com.garderix.core.common.entities.json.JsonState;
import com.garderix.core.common.entities.state.State;
import com.garderix.core.common.utils.ZipUtils;
import com.garderix.planner.DHApplication;
import com.garderix.planner.entities.json.JsonInstance;

import java.io.File;
import java.util.Objects;

import java8.util.function.BiConsumer;
import java8.util.stream.RefStreams;

public class LegacyAppStateRestoreUtil {

  /** Directory of the legacy auto saved instance */
  public static final String AUTO_SAVED_INSTANCES_DIR = "autosave";

  /**
   * Directory whose files are each read as one saved instance by readOldAppSavedInstances.
   */
  public static final String SAVED_INSTANCES_DIR = "instances";
  /**
   * Extension appended only to the autosave file name; saved instance file names are used as
   * listed, with nothing added.
   */
  public static final String SAVED_INSTANCES_EXTENSION = "dat";
  /**
   * Base name of the single autosave file, joined with SAVED_INSTANCES_EXTENSION as "state.dat".
   */
  public static final String AUTO_SAVED_INSTANCES_FILE = "state";

  /**
   * Returns null when the directory can't be resolved, the zip entry reads as null, the parsed
   * instance has no state, or any step throws.
   */
  public static State readOldAppAutoSavedInstance() {
    State s = null;
    try {
      final String AUTO_SAVED_ONE_INSTANCES_DIR = AndroidUtils.INSTANCE.getAbsolutePath(
          DHApplication.instance, AUTO_SAVED_INSTANCES_DIR);
      if (AUTO_SAVED_ONE_INSTANCES_DIR != null) {
        // The directory string is used as a plain prefix of "state.dat", so any path separator
        // must already end it.
        String fullAutoSaveFilePath = _autoSavedInstanceDir(AUTO_SAVED_ONE_INSTANCES_DIR);
        String serialized = ZipUtils.readZipEntryData(fullAutoSaveFilePath);
        if (serialized != null) {
          JsonInstance restored = JsonSerializable.Companion
              .buildGsonObjectForState().fromJson(serialized, JsonInstance.class);
          JsonState jsonRestoredState = restored.getState();
          if (jsonRestoredState != null) {
            // Building the runtime State can also throw; that is caught below and leaves s null.
            s = jsonRestoredState.fromJson();
          }
        }
      }
    } catch (Exception e) {
      //future : log & analytics
    }
    return s;
  }


  /**
   * Hands each restorable instance to consumer as its state plus the whole parsed instance; files
   * whose instance has no state are skipped without a call.
   */
  public static void readOldAppSavedInstances(BiConsumer<JsonState, JsonInstance> consumer) {
    try {
      final String SAVED_ONE_INSTANCES_DIR = AndroidUtils.INSTANCE.getAbsolutePath(
          DHApplication.instance, SAVED_INSTANCES_DIR);
      if (SAVED_ONE_INSTANCES_DIR != null) {
        // requireNonNull turns a missing or unreadable directory, where File.list returns null,
        // into an exception caught by the outer handler, so the consumer is never called.
        RefStreams
            .of(Objects.requireNonNull(new File(SAVED_ONE_INSTANCES_DIR).list()))
            .forEach(fileName -> {
              // The per-file try lets one corrupt file be skipped while the remaining files are
              // still read.
              try {
                String data = ZipUtils.readZipEntryData(
                    _savedInstanceFullPath(SAVED_ONE_INSTANCES_DIR, fileName));
                JsonInstance restored = JsonSerializable.Companion
                    .buildGsonObjectForState().fromJson(data, JsonInstance.class);
                JsonState jsonRestoredState = restored.getState();
                if (jsonRestoredState != null) {
                  consumer.accept(jsonRestoredState, restored);
                }
              } catch (Exception e) {
                //future : log & analytics
              }
            });
      }
    } catch (Exception e) {
      //log & analytics
    }
  }

  private static String buildFullInstanceFilePathStandardExtension(String absoluteDirPath,
      String defaultName,
      String fileExtension) {
    return buildFullInstanceFilePathCustomExtension(
        absoluteDirPath,
        null,
        defaultName,
        fileExtension);
  }

  private static String _savedInstanceFullPath(String absoluteDirPath, String instanceName) {
    return buildFullInstanceFilePathStandardExtension(absoluteDirPath, instanceName, null);
  }

  private static String _autoSavedInstanceDir(String absoluteDirPath) {
    return buildFullInstanceFilePathCustomExtension(absoluteDirPath, null,
        LegacyAppStateRestoreUtil.AUTO_SAVED_INSTANCES_FILE,
        LegacyAppStateRestoreUtil.SAVED_INSTANCES_EXTENSION);
  }

  /**
   * Uses the optional instance name when it is non-null and falls back to defaultName otherwise;
   * returns null only when absoluteDirPath is null. Both callers here pass a null instance name,
   * so defaultName decides the path.
   */
  private static String buildFullInstanceFilePathCustomExtension(String absoluteDirPath,
      String optInstancenameWoExtension,
      String defaultName,
      String customFileExtension) {
    String fullPath = null;
    if (absoluteDirPath != null) {
      String tryFilePath;
      // FIRST TRY : the user given name
      if (optInstancenameWoExtension != null) {
        tryFilePath = buildValidFileName(absoluteDirPath, optInstancenameWoExtension,
            customFileExtension);
        try {
          new File(tryFilePath);
          fullPath = tryFilePath;
        } catch (Exception e) {
          // falls back to the default name below
        }
      }
      if (fullPath == null) {
        tryFilePath = buildValidFileName(absoluteDirPath, defaultName, customFileExtension);
        fullPath = tryFilePath;
      }
    }
    return fullPath;
  }

  /**
   * Example: dir "/data/autosave/", name "state" and extension "dat" give
   * "/data/autosave/state.dat"; a null extension adds nothing, so no dot appears.
   */
  private static String buildValidFileName(String absoluteDirPath,
      String instanceNameWoExtension, String fileExtension) {
    return absoluteDirPath
        + instanceNameWoExtension
        + (fileExtension == null ? "" : ("." + fileExtension));
  }

}

package com.garderix.core.common.entities.hardware.camera;

import com.garderix.core.common.utils.NumberUtils;

/**
 * @noinspection DeprecatedIsStillUsed
 */
@Deprecated
public class CameraProfile {
    private final String id;
    private final String description;
    private final double equiv35mmFocalLength;
    private final double focalLength;
    private final double horizontalSensorSize;    //!<  Horizontal sensor size in millimeters
    private final double verticalSensorSize;    //!<  Vertical sensor size in millimeters
    private final float aspectRatio;

    private int horizontalResolution;    //!< Horizontal resolution of the image provided by the sensor
    private int verticalResolution;  //!< Vertical resolution of the image provided by the sensor

    private final double diagonalAngleDegrees;            //!<  Field-of-view of camera given as angle along diagonal
    private double horizontalAngleDegrees;
    private double verticalAngleDegrees;

    private boolean supportsManualFocus = false;
    private boolean supportsAFCFocusMode = false;
    private boolean supportsHDR = false;

    private boolean customCamera = false;
    private boolean dualCamera = false;

    private Integer isoThermLowerCelsiusValue = null;
    private Integer isoThermUpperCelsiusValue = null;

    private boolean supportsExifMetadataWriting = false;

    /**
     * Create a new camera profile.
     *
     * @param id                  An unique ID for this profile (stored in lower case)
     * @param equiv35mmFocalLength The focal length equivalence value for 35mm format
     * @param horizontalSensorSize    The true horizontal sensor size in millimeters
     * @param verticalSensorSize    The true vertical sensor size in millimeters
     * @param horizontalResolution    Number of pixels of captured image along one side of the image edge, in landscape mode
     * @param verticalResolution    Number of pixels of captured image along the other side of image edge, in landscape mode
     * @param diagonalAngle       The field of view angle for the diagonal of the sensor. Angles are only computed when it is positive
     */
    public CameraProfile(String id,
                         String description,
                         double equiv35mmFocalLength,
                         double horizontalSensorSize,
                         double verticalSensorSize,
                         int horizontalResolution,
                         int verticalResolution,
                         double diagonalAngle) {
        // Lower-casing makes ids that differ only by case equal, because equals and hashCode use
        // the id alone. A null id throws here.
        this.id = id.toLowerCase();
        this.description = description;
        this.horizontalSensorSize     = horizontalSensorSize;
        this.verticalSensorSize       = verticalSensorSize;
        this.equiv35mmFocalLength     = equiv35mmFocalLength;
        // Stored rounded to 2 decimals, so the getter never returns more precision than that.
        this.focalLength              = NumberUtils.INSTANCE.round(computeFocalLength(horizontalSensorSize, verticalSensorSize, equiv35mmFocalLength), 2);

        this.horizontalResolution     = horizontalResolution;
        this.verticalResolution       = verticalResolution;
        // Taken from the pixel resolution, not the sensor size. Float division means a vertical
        // resolution of 0 gives Infinity or NaN instead of throwing.
        this.aspectRatio              = (float) horizontalResolution / (float) verticalResolution;

        this.diagonalAngleDegrees     = diagonalAngle;
        // With a non-positive diagonal angle the horizontal and vertical angles stay 0.0, which
        // also makes getResolutionCmPixel return 0 for a non-zero resolution.
        if (diagonalAngle > 0) {
            //calculate angle size from resolution and the diagonal size
            double xSize = horizontalResolution / 2.0;
            double ySize = verticalResolution / 2.0;
            double diagonal = Math.sqrt(Math.pow(xSize,2) + Math.pow(ySize, 2));
            // Pinhole distance to the image plane, in pixels. E.g. 4000 x 3000 px at 84 degrees:
            // half-diagonal 2500, distance about 2776.5, giving about 71.5 by 56.8 degrees.
            double distance = diagonal / Math.tan(Math.toRadians(diagonalAngle) / 2.0);

            horizontalAngleDegrees = NumberUtils.INSTANCE.round(Math.toDegrees(2.0 * Math.atan((horizontalResolution / 2.0) / distance)), 2);
            verticalAngleDegrees = NumberUtils.INSTANCE.round(Math.toDegrees(2.0 * Math.atan((verticalResolution / 2.0) / distance)), 2);
        }
    }

    /**
     * Copies every field. The private constructor keeps the already lower-cased id and the
     * precomputed values. It has no parameters for the iso-therm and EXIF fields, so those are set
     * afterwards.
     */
    public CameraProfile copy() {
        CameraProfile camera = new CameraProfile(id, description,
                equiv35mmFocalLength, focalLength, horizontalSensorSize, verticalSensorSize, aspectRatio,
                horizontalResolution, verticalResolution,  diagonalAngleDegrees, horizontalAngleDegrees,
                verticalAngleDegrees, supportsManualFocus, supportsAFCFocusMode, supportsHDR, customCamera,
                dualCamera);
        camera.isoThermLowerCelsiusValue = isoThermLowerCelsiusValue;
        camera.isoThermUpperCelsiusValue = isoThermUpperCelsiusValue;
        camera.supportsExifMetadataWriting = supportsExifMetadataWriting;
        return camera;
    }

    private CameraProfile(String id,
                          String description,
                          double equiv35mmFocalLength,
                          double focalLength,
                          double horizontalSensorSize,
                          double verticalSensorSize,
                          float aspectRatio,
                          int horizontalResolution,
                          int verticalResolution,
                          double diagonalAngleDegrees,
                          double horizontalAngleDegrees,
                          double verticalAngleDegrees,
                          boolean supportsManualFocus,
                          boolean supportsAFCFocusMode,
                          boolean supportsHDR,
                          boolean customCamera,
                          boolean dualCamera
    ) {
        this.id = id;
        this.description = description;
        this.equiv35mmFocalLength = equiv35mmFocalLength;
        this.focalLength = focalLength;
        this.horizontalSensorSize = horizontalSensorSize;
        this.verticalSensorSize = verticalSensorSize;
        this.aspectRatio = aspectRatio;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
        this.diagonalAngleDegrees = diagonalAngleDegrees;
        this.horizontalAngleDegrees = horizontalAngleDegrees;
        this.verticalAngleDegrees = verticalAngleDegrees;
        this.supportsManualFocus = supportsManualFocus;
        this.supportsAFCFocusMode = supportsAFCFocusMode;
        this.supportsHDR = supportsHDR;
        this.customCamera = customCamera;
        this.dualCamera = dualCamera;
    }

    /**
     * Computes the true focal length, as found on the lens, from other sensor and lens parameters
     *
     * @param sensorWidth       The sensor width
     * @param sensorHeight      The sensor height
     * @param equiv35mmFocalLength The sensor-equivalent focal length in 35mm format
     *
     * @return                  The computed focal length
     */
    private static double computeFocalLength (double sensorWidth,
                                              double sensorHeight,
                                              double equiv35mmFocalLength) {
        // Scale the sensor diagonal by the diagonal of the 35mm format (43.27 mm)
        double sensorDimension = Math.sqrt(sensorWidth * sensorWidth + sensorHeight * sensorHeight);
        // E.g. a 13.2 x 8.8 mm sensor has a diagonal of 15.86 mm; 15.86 / 43.27 x 24 mm equivalent
        // = 8.80 mm.
        return sensorDimension / 43.27 * equiv35mmFocalLength;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public double getFocalLengthInMM() {
        return focalLength;
    }

    public double getHorizontalSensorSizeInMM() {
        return horizontalSensorSize;
    }

    public double getVerticalSensorSizeInMM() {
        return verticalSensorSize;
    }

    public double getHorizontalAngleDegrees() {
        return horizontalAngleDegrees;
    }

    public double getVerticalAngleDegrees() {
        return verticalAngleDegrees;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public int getHorizontalResolution() {
        return horizontalResolution;
    }

    public int getVerticalResolution() {
        return verticalResolution;
    }

    /**
     *  Computes the resolution of the camera at a predefined flying height in centimeters per pixel on straightdown orientation.
     *
     * @param standardHeight    The standard height above ground where the resolution will be evaluated at
     *
     * @return                  The resolution at that height, in centimeters per pixel along the horizontal axis of the camera
     */
    public double getResolutionCmPixel(double standardHeight) {
        // Ground footprint width is 2 x height x tan(hfov/2), converted from meters to cm and
        // divided by pixels. E.g. 100 m at 71.5 degrees over 4000 px: about 143.9 m, so 3.6 cm per
        // pixel.
        return ( 2.0 * (standardHeight) * Math.tan(Math.toRadians(getHorizontalAngleDegrees() / 2.0)) * 100) / horizontalResolution;
    }

    public synchronized boolean isSupportsManualFocusMode() {
        return supportsManualFocus;
    }

    /**
     * The setters change this instance in place and return it for chaining, unlike the replace
     * methods, which leave this profile untouched.
     */
    public synchronized CameraProfile setSupportsManualFocus(boolean supportsManualFocus) {
        this.supportsManualFocus = supportsManualFocus;
        return this;
    }

    public synchronized boolean supportsHDR() {
        return supportsHDR;
    }

    public synchronized CameraProfile setSupportsHDR(boolean supportsHDR) {
        this.supportsHDR = supportsHDR;
        return this;
    }

    public synchronized boolean isSupportsAFCFocusMode() {
        return supportsAFCFocusMode;
    }

    public synchronized CameraProfile setSupportsAFCFocusMode(boolean supportsAFCFocusMode) {
        this.supportsAFCFocusMode = supportsAFCFocusMode;
        return this;
    }

    public Integer getIsoThermLowerCelsiusValue() {
        return isoThermLowerCelsiusValue;
    }

    public Integer getIsoThermUpperCelsiusValue() {
        return isoThermUpperCelsiusValue;
    }

    public boolean isCustomCamera() {
        return customCamera;
    }

    public boolean isDualCamera() {
        return dualCamera;
    }

    public CameraProfile setCustomCamera(boolean customCamera) {
        this.customCamera = customCamera;
        return this;
    }

    public CameraProfile setDualCamera(boolean dualCamera) {
        this.dualCamera = dualCamera;
        return this;
    }

    public CameraProfile setIsoThermLowerCelsiusValue(int isoThermLowerCelsiusValue) {
        this.isoThermLowerCelsiusValue = isoThermLowerCelsiusValue;
        return this;
    }

    public CameraProfile setIsoThermUpperCelsiusValue(int isoThermUpperCelsiusValue) {
        this.isoThermUpperCelsiusValue = isoThermUpperCelsiusValue;
        return this;
    }

    public CameraProfile setSupportsExifMetadataWriting(boolean supportsExifMetadataWriting) {
        this.supportsExifMetadataWriting = supportsExifMetadataWriting;
        return this;
    }

    /**
     * Returns a changed copy. Equality is by id only, so the copy still equals this profile.
     */
    public CameraProfile replaceAngles(double horizontalAngleDegrees, double verticalAngleDegrees) {
        CameraProfile profile = copy();
        profile.horizontalAngleDegrees = horizontalAngleDegrees;
        profile.verticalAngleDegrees = verticalAngleDegrees;
        return profile;
    }

    /**
     * Only the two resolution fields change; aspect ratio, angles and focal length are carried
     * over from the copy as they were.
     */
    public CameraProfile replaceResolution(int horizontalResolution, int verticalResolution) {
        CameraProfile profile = copy();
        profile.horizontalResolution = horizontalResolution;
        profile.verticalResolution = verticalResolution;
        return profile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CameraProfile that = (CameraProfile) o;

        // Identity is the id alone; description, sizes, resolution, angles and flags are ignored.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Shows the description as given, not the id.
        return description;
    }
}

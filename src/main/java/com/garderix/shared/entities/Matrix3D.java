/*
 * Represents a 3×3 matrix of doubles stored row by row in elements[row][col]. It offers products
 * with a Point or Point3d, with another matrix and with a scalar, a determinant by cofactor
 * expansion, and an inverse. The arithmetic methods return new objects. The inverse is computed
 * once, on first request, from the adjugate and is cached together with the determinant. Equality
 * compares the nine values with Double.compare, and hashing uses their doubleToLongBits.
 */
package com.garderix.shared.entities;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.utils.UtilsKt;

/**
 * Matrix 3x3
 */
public class Matrix3D {

    /**
     * Determinants this close to zero are treated as singular, so inverse() returns null for them.
     */
    private static final double DETERMINANT_INVERSE_ZERO_TRESHOLD = 1e-11;
    
    /**
     * A shared instance: every caller receives the same object, including its cached inverse.
     */
    public static final Matrix3D IDENTITY = new Matrix3D(1.0, 0.0, 0.0,
                                                         0.0, 1.0, 0.0,
                                                         0.0, 0.0, 1.0);

    private final double[][] elements = new double[3][3];

    /*
            m00, m01, m02,
            m10, m11, m12,
            m20, m21, m22
    */
    public Matrix3D(double m00, double m01, double m02,
                    double m10, double m11, double m12,
                    double m20, double m21, double m22) {
        // Fills elements row by row, so m12 means row 1, column 2.
        elements[0][0] = m00;
        elements[0][1] = m01;
        elements[0][2] = m02;

        elements[1][0] = m10;
        elements[1][1] = m11;
        elements[1][2] = m12;

        elements[2][0] = m20;
        elements[2][1] = m21;
        elements[2][2] = m22;
    }

    public Matrix3D(double[][] elements) {
        // Stores the given row arrays themselves rather than copies, so later writes through the
        // caller's arrays change this matrix. Only the first three rows of the argument are read.
        this.elements[0] = elements[0];
        this.elements[1] = elements[1];
        this.elements[2] = elements[2];
    }

    public double[][] getMatrix(){
        // Returns the internal array itself. Writing into it changes the matrix but not an inverse
        // or determinant already cached.
        return this.elements;
    }

    /***
     * Multiply matrix by vector
     * @param vector to be multiplied with
     * @return transformed vector
     */
    public Point multiplyWithVector(Point vector){
        // Each output coordinate is the dot product of one row with (x, y, z); for example,
        // IDENTITY returns a Point with the same coordinates as the input.
        return new Point(elements[0][0]*vector.getX() + elements[0][1]*vector.getY() + elements[0][2]*vector.getZ(),
                         elements[1][0]*vector.getX() + elements[1][1]*vector.getY() + elements[1][2]*vector.getZ(),
                         elements[2][0]*vector.getX() + elements[2][1]*vector.getY() + elements[2][2]*vector.getZ());
    }

    public Point3d multiplyWithVector(Point3d vector){
        return new Point3d(elements[0][0]*vector.getX() + elements[0][1]*vector.getY() + elements[0][2]*vector.getZ(),
                           elements[1][0]*vector.getX() + elements[1][1]*vector.getY() + elements[1][2]*vector.getZ(),
                           elements[2][0]*vector.getX() + elements[2][1]*vector.getY() + elements[2][2]*vector.getZ());
    }

    /**
     * Multiply matrix by matrix
     * @param other matrix
     * @return matrix by matrix multiplication result
     */
    public Matrix3D multiplyWithMatrix(Matrix3D other){
        // Computes this × other: entry (i, j) is row i of this times column j of other. As a
        // result, a.multiplyWithMatrix(b) generally differs from b.multiplyWithMatrix(a).
        return new Matrix3D(elements[0][0]*other.elements[0][0]+elements[0][1]*other.elements[1][0]+elements[0][2]*other.elements[2][0],
                            elements[0][0]*other.elements[0][1]+elements[0][1]*other.elements[1][1]+elements[0][2]*other.elements[2][1],
                            elements[0][0]*other.elements[0][2]+elements[0][1]*other.elements[1][2]+elements[0][2]*other.elements[2][2],
                            elements[1][0]*other.elements[0][0]+elements[1][1]*other.elements[1][0]+elements[1][2]*other.elements[2][0],
                            elements[1][0]*other.elements[0][1]+elements[1][1]*other.elements[1][1]+elements[1][2]*other.elements[2][1],
                            elements[1][0]*other.elements[0][2]+elements[1][1]*other.elements[1][2]+elements[1][2]*other.elements[2][2],
                            elements[2][0]*other.elements[0][0]+elements[2][1]*other.elements[1][0]+elements[2][2]*other.elements[2][0],
                            elements[2][0]*other.elements[0][1]+elements[2][1]*other.elements[1][1]+elements[2][2]*other.elements[2][1],
                            elements[2][0]*other.elements[0][2]+elements[2][1]*other.elements[1][2]+elements[2][2]*other.elements[2][2]);
    }

    /**
     * Multiply matrix by scalar value
     * @param scalar value for multiplication
     * @return matrix multiplied with scalar value
     */
    public Matrix3D multiplyWithScalar(double scalar){
        return new Matrix3D(elements[0][0]*scalar, elements[0][1]*scalar, elements[0][2]*scalar,
                            elements[1][0]*scalar, elements[1][1]*scalar, elements[1][2]*scalar,
                            elements[2][0]*scalar, elements[2][1]*scalar, elements[2][2]*scalar);
    }

    /**
     * Compute matrix 2x2 determinant
     * @param row to be omitted
     * @param col to be omitted
     * @return 2x2 matrix determinant based on input row and col
     */
    private double determinantOfMinor(int row, int col){
        // Get 2x2 sub matrix of 3x3 matrix
        int tC1 = (col != 0) ? 0 : 1;
        // The kept columns are the two other than col, and likewise for rows. For row = 1 the kept
        // rows are 0 and 2; for row = 0 they are 1 and 2.
        int tC2 = (col != 2) ? 2 : 1;
        int tR1 = (row != 0) ? 0 : 1;
        int tR2 = (row != 2) ? 2 : 1;
        return (elements[tR1][tC1] * elements[tR2][tC2] - elements[tR1][tC2] * elements[tR2][tC1]);
    }

    /**
     * Compute matrix 3x3 determinant
     * @return 3x3 matrix determinant
     */
    public double determinant(){
        // Cofactor expansion along row 0, with the middle term subtracted. For diag(2, 2, 2) this
        // gives 2·4 − 0 + 0 = 8.
        return elements[0][0] * determinantOfMinor(0,0) - elements[0][1] * determinantOfMinor(0,1) + elements[0][2] * determinantOfMinor(0,2);
    }

    /**
     * Inverse 3X3 matrix (linear algebra)
     */
    public synchronized Matrix3D inverse() {
        // Synchronization keeps two threads from filling the cache at once. After the first call,
        // every call returns the same cached object or null.
        if (!inverseComputationDone) {
            computeInverse();
        }
        return inverseMatrix;
    }

    /**
     * Cached determinant, filled only by computeInverse; determinant() itself recomputes on every
     * call.
     */
    private Double det = null;

    private Matrix3D inverseMatrix = null;
    /**
     * Kept separate from inverseMatrix being null, so that a singular matrix, whose inverse stays
     * null, is not reprocessed on each call.
     */
    private boolean inverseComputationDone = false;
    private synchronized void computeInverse() {
        // Set before the work so that the singular path also counts as done.
        inverseComputationDone = true;
        if (det == null){
            det = determinant();
        }
        if(!UtilsKt.doubleEqualsWithEpsilon(det,0.0,DETERMINANT_INVERSE_ZERO_TRESHOLD)){       // A singular matrix cannot be inverted, the inverse stays null.
            Double detInverse = 1.0 / det;
            double[][] inverse = new double[3][3];

            for (int i = 0; i < 3; i++){
                for(int j = 0; j < 3; j++){
                    // Builds the adjugate divided by det: the minor indices are transposed as (j,
                    // i), and the sign alternates with the parity of i + j. For diag(2, 2, 2),
                    // minor(0,0) is 4, so entry (0,0) is 4/8 = 0.5.
                    inverse[i][j] = determinantOfMinor(j,i) * detInverse;
                    if (1 == ((i+j)%2) ){
                        inverse[i][j] = -inverse[i][j];
                    }
                }
            }
            inverseMatrix = new Matrix3D(inverse);
        }
    }

    // Override default class methods
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // Matrix3D.
        if (o == null || getClass() != o.getClass()) return false;

        Matrix3D matrix3D = (Matrix3D) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with the doubleToLongBits values used by hashCode.
        if (Double.compare(matrix3D.elements[0][0], elements[0][0]) != 0) return false;
        if (Double.compare(matrix3D.elements[1][0], elements[1][0]) != 0) return false;
        if (Double.compare(matrix3D.elements[2][0], elements[2][0]) != 0) return false;
        if (Double.compare(matrix3D.elements[0][1], elements[0][1]) != 0) return false;
        if (Double.compare(matrix3D.elements[1][1], elements[1][1]) != 0) return false;
        if (Double.compare(matrix3D.elements[2][1], elements[2][1]) != 0) return false;
        if (Double.compare(matrix3D.elements[0][2], elements[0][2]) != 0) return false;
        if (Double.compare(matrix3D.elements[1][2], elements[1][2]) != 0) return false;
        return Double.compare(matrix3D.elements[2][2], elements[2][2]) == 0;
    }

    /**
     * Mixes the nine values column by column with a multiplier of 31. As in equals, the cached
     * determinant and inverse take no part.
     */
    @Override public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(elements[0][0]);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(elements[1][0]);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(elements[2][0]);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(elements[0][1]);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(elements[1][1]);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(elements[2][1]);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(elements[0][2]);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(elements[1][2]);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(elements[2][2]);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}

package com.garderix.core.common.algorithms.steepestdescent

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.planner.parametric.basics.Tuple
import com.garderix.shared.entities.Matrix3D
import kotlin.math.sqrt

/**
 * Computes the smallest ellipse enclosing the convex hull of the given areas
 * and returns its two foci.
 */
class SmallestEnclosingEllipseUtil {

    /**
     * Vararg convenience overload.
     */
    fun findSmallestEllipse(vararg areas: Polygon): Tuple<Point, Point>? {
        return findSmallestEllipse(areas.toList())
    }

    /**
     * Merges the vertices of all polygons. An ellipse that encloses their convex hull encloses
     * every point, so only hull vertices enter the iteration. Returns null when there are no
     * points.
     */
    fun findSmallestEllipse(areas: List<Polygon>): Tuple<Point, Point>? {
        val allPoints = mutableListOf<Point>()
        areas.forEach {
            allPoints.addAll(it.points)
        }
        val hull = VectorUtils.computeConvexHullPoints(allPoints.toList())
        if (hull.isEmpty()) return null
        return computeSmallestEnclosingEllipse(hull)
    }


    companion object {

        /**
         * Convergence tolerance of the iteration.
         */
        private const val TOLERANCE = 0.01
    }


    /*
   Matrices in this file are represented as 2D arrays.
   The first index is the row.
   The second is the column.
   */
    private fun computeSmallestEnclosingEllipse(points: List<Point>): Tuple<Point, Point>? {
        if (points.isEmpty()) return null
        /*
        Matrix representation of Points.
         */
        val pointsMatrix = createMatrixFrom2DPoints(points)
        /*
        P Matrix.
         */
        val p = Array(3) { DoubleArray(pointsMatrix[0].size) { 0.0 } }
        // Lifts each point to (x, y, 1), which makes p a 3×n matrix.
        for (i in pointsMatrix[0].indices) {     //for each column
            for (j in 0 until 2) {  //copy first two rows
                p[j][i] = pointsMatrix[j][i]
            }
            p[2][i] = 1.0        //append a row of 1's
        }

        /*
        u matrix
         */
        var u = Array(p[0].size) { DoubleArray(1) { 0.0 } }
        // Weights start uniform and sum to 1; for example, 4 hull points give 0.25 each.
        for (j in u.indices) {           //initialize to (1/(amount of points))
            u[j][0] = 1.0 / pointsMatrix[0].size.toDouble()
        }

        /*
        Loop to converge to an enclosing ellipse.
         */
        var error = 1.0
        // This follows Khachiyan's iteration for the minimum-volume enclosing ellipse with d = 2,
        // which is where the 3s come from. It stops once the weight change drops to 0.01 or below,
        // and there is no iteration cap.
        while (error > TOLERANCE) {


            /*
              These next couple lines are q matrix
            */
            val pT = transpose(p)
            // q = P·diag(u)·Pᵀ, a 3×3 matrix. A null inverse aborts the computation; this happens,
            // for example, when all points are collinear, because q is then singular.
            var q = matrixMultiply(p, diagonalMatrix(u))
            q = matrixMultiply(q, pT)

            /*
              q should be a positive semi-definite so we invert it.
            */
            val inverseQMatrix = Matrix3D(q).inverse()
                ?: throw RuntimeException("Inverse comp. of matrix X in computation of smallest enclosing ellipse failed.")

            /*
              Now we compute the saved value and find max,
              we will use it for step size and the new u value.
            */
            var M = matrixMultiply(pT, inverseQMatrix.getMatrix())
            // M = Pᵀ·q⁻¹·P is n×n, and only its diagonal is used: entry i is the weighted distance
            // of point i.
            M = matrixMultiply(M, p)
            val MDiag = diagonalize(M)
            val max = findMaxInDiagMatrix(MDiag)
            val maxVal = max.first
            val maxIndex = max.second

            /*
              Now we compute the parameters required for the newUMatrix.
            */
            val stepSize: Double = if (maxVal == 1.0) {
                throw RuntimeException("stepSize computation failed in computation of smallest enclosing ellipse (div by 0).")
            } else {
                (maxVal - 3.0) / (3.0 * (maxVal - 1.0))
            }
            // scalarMultiply returns a new array, so u stays unchanged for the error term below.
            // The new u is (1 − step)·u + step·e_maxIndex, which keeps the weights summing to 1.
            val oneMinusParamMatrix = scalarMultiply(u, 1.0 - stepSize)

            /*
              Compute newUMatrix.
            */
            oneMinusParamMatrix[maxIndex][0] += stepSize
            val newUMatrix: Array<DoubleArray> = oneMinusParamMatrix

            /*
              Compute and store error.
            */
            error = Norm(matrixAddition(newUMatrix, scalarMultiply(u, -1.0)))

            /*
              Copy over u value.
            */
            u = newUMatrix
        } //while loop

        val uMatrix = diagonalMatrix(u)

        /*
          aMatrix is the center of the ellipse.
        */
        val aMatrix = matrixMultiply(pointsMatrix, u)

        /*
          Now computing A (Ellipsoidal matrix).
        */
        val A = matrixMultiply(aMatrix, transpose(aMatrix))
        // C = P·diag(u)·Pᵀ − c·cᵀ. The ellipse matrix is C⁻¹/d with d = 2, and enclosed points
        // satisfy (x − c)ᵀ·A·(x − c) ≤ 1.
        val B = matrixMultiply(matrixMultiply(pointsMatrix, uMatrix), transpose(pointsMatrix))
        val C = matrixAddition(B, scalarMultiply(A, -1.0))
        val inverseC = inverseTwoByTwo(C)
            ?: throw RuntimeException("Inverse comp. of matrix T in computation of smallest enclosing ellipse failed.")
        val ArrayMatrixRep = scalarMultiply(inverseC, 1.0 / 2.0)

        /*
          Now to compute the foci from the ellipsoidal matrix
        */
        val v = ArrayMatrixRep

        val ArrayEig =
            NumberUtils.eigenSystem(v[0][0], v[0][1], v[1][0], v[1][1])
                ?: throw RuntimeException("Could not compute Eigensystem for Matrix A in the computation of the smallest Enclosing ellipse")

        val cPoint = Point(aMatrix[0][0], aMatrix[1][0])
        val directionPoint = ArrayEig.second.second.normalize()
        // Semi-axes are 1/√λ, and the focal distance is √(a² − b²). This takes
        // ArrayEig.first.second as the smaller eigenvalue and second.second as its eigenvector
        // along the major axis. For example, λ = 0.04 and 0.25 give a = 5, b = 2, so dist = √21 ≈
        // 4.58. A circle gives 0, which puts both foci at the center.
        val dist = sqrt(1 / ArrayEig.first.second - 1 / ArrayEig.first.first)
        val focus1 = cPoint.add(directionPoint.multiply(dist))
        val focus2 = cPoint.add(directionPoint.multiply(-dist))

        return Tuple(focus1, focus2)
    }


    private fun inverseTwoByTwo(matrix2by2: Array<DoubleArray>): Array<DoubleArray>? {
        val det = determinantTwoByTwo(matrix2by2)
        // Only an exactly zero determinant returns null; nearly singular matrices are still
        // inverted.
        if (det.compareTo(0.0) == 0) return null
        val inverse = Array(2) { DoubleArray(2) }
        val multiplier = 1.0 / det
        inverse[0][0] = multiplier * matrix2by2[1][1] //Set d / (ad-bc)
        inverse[0][1] = -multiplier * matrix2by2[1][0] //Set -c / (ad-bc)
        inverse[1][0] = -multiplier * matrix2by2[0][1] //Set -b / (ad-bc)
        inverse[1][1] = multiplier * matrix2by2[0][0] //Set a / (ad-bc)
        //Return our new matrix!
        return inverse
    }

    private fun determinantTwoByTwo(matrix2by2: Array<DoubleArray>): Double {
        // Accepts only 2×2 matrices.
        if (matrix2by2.size != 2 || matrix2by2[0].size != 2 ||
            matrix2by2[1].size != 2
        )
            throw RuntimeException("determinantTwoByTwo() called with a improperly sized matrix")
        return matrix2by2[0][0] * matrix2by2[1][1] - matrix2by2[0][1] * matrix2by2[1][0]
    }


    /*
      Frobenius norm, used in the stopping condition.
    */
    private fun Norm(matrix: Array<DoubleArray>): Double {
        var norm = 0.0
        val width = matrix[0].size //amount of columns
        val height = matrix.size
        for (i in 0 until height) {
            for (j in 0 until width) {
                norm += matrix[i][j]!! * matrix[i][j]!!
            }
        }
        return sqrt(norm)
    }

    private fun matrixAddition(
        mat1: Array<DoubleArray>,
        mat2: Array<DoubleArray>
    ): Array<DoubleArray> {
        val rows1 = mat1.size
        val rows2 = mat2.size
        if (rows1 != rows2) throw RuntimeException("matrixAddition() called for improperly dimensioned matrices.")
        val cols1 = mat1[0].size
        val cols2 = mat2[0].size
        if (cols1 != cols2) throw RuntimeException("matrixAddition() called for improperly dimensioned matrices.")
        val result = Array(rows1) { DoubleArray(cols1) }
        for (i in 0 until rows1) {
            for (j in 0 until cols1) {
                result[i][j] = mat1[i][j] + mat2[i][j]
            }
        }
        return result
    }

    private fun scalarMultiply(
        u: Array<DoubleArray>,
        param: Double
    ): Array<DoubleArray> {
        val columns = u.size
        val rows = u[0].size
        val mat = Array(columns) { DoubleArray(rows) }
        for (i in 0 until columns) {
            for (j in 0 until rows) {
                mat[i][j] = u[i][j] * param
            }
        }
        return mat
    }

    //returns the largest diagonal value and its index
    private fun findMaxInDiagMatrix(diagMatrix: Array<DoubleArray>): Pair<Double, Int> {
        val width = diagMatrix.size
        val height = diagMatrix[0].size
        if (width != height) throw RuntimeException("findMaxInDiagMatrix() called for a non diagonal matrix")
        // Double.MIN_VALUE is the smallest positive double, so the index stays 0 when no diagonal
        // entry is positive.
        var max = Double.MIN_VALUE
        var index = 0
        for (i in 0 until height) {
            if (diagMatrix[i][i] > max) {
                index = i
                max = diagMatrix[i][i]
            }
        }
        return Pair(max, index)
    }


    private fun createMatrixFrom2DPoints(points2d: List<Point>): Array<DoubleArray> {
        /*
      have row 0 contain x-component and row 1 contain y-component.
      */
        val arrayWidth = points2d.size
        if(arrayWidth == 0){
            throw RuntimeException("SmallestEnclosingEllipseUtil.createMatrixFrom2DPoints() called with an empty list")
        }
        val points = Array(2) { DoubleArray(arrayWidth) }
        for (i in points2d.indices) {
            val p = points2d[i]
            // Only x and y are read, so 3D points are rejected rather than having their altitude
            // silently dropped.
            if(p.is3Point){
                throw RuntimeException("SmallestEnclosingEllipseUtil.createMatrixFrom2DPoints() called with a 3D point")
            }
            points[0][i] = p.x
            points[1][i] = p.y
        }
        return points
    }

    private fun matrixMultiply(
        mat1: Array<DoubleArray>,
        mat2: Array<DoubleArray>
    ): Array<DoubleArray> {
        val rows1 = mat1.size
        val rows2 = mat2.size
        if (rows1 == 0 || rows2 == 0) throw RuntimeException("matrixMultiply() called for improperly dimensioned matrices.")
        val cols1 = mat1[0].size
        val cols2 = mat2[0].size

        // Inner dimensions must match: an r1×c1 matrix times a c1×c2 matrix gives r1×c2.
        if (cols1 != rows2) throw RuntimeException("matrixMultiply() called for improperly dimensioned matrices.")
        val result = Array(rows1) { DoubleArray(cols2) }
        for (i in 0 until rows1) {
            for (j in 0 until cols2) {
                for (k in 0 until cols1) {
                    result[i][j] += mat1[i][k] * mat2[k][j]
                }
            }
        }
        return result
    }

    /*
    Takes in a square matrix and returns a diagonal version of this array.
   */
    private fun diagonalize(diagonalMatrix: Array<DoubleArray>): Array<DoubleArray> {
        val size = diagonalMatrix.size
        val height = diagonalMatrix[0].size
        if (size != height) throw RuntimeException("diagonalize called for improperly dimensioned matrix.")
        val ArrayMatrix = Array(size) { DoubleArray(size) }
        for (i in 0 until size) {
            ArrayMatrix[i][i] = diagonalMatrix[i][i]
        }
        return ArrayMatrix
    }

    /*
    Takes in a one column horizontalShift and returns a diagonal version of this array.
   */
    private fun diagonalMatrix(oneColumnVector: Array<DoubleArray>): Array<DoubleArray> {
        val size = oneColumnVector.size
        if (size == 0) throw RuntimeException("diagonalMatrix called for a non properly dimensioned one column horizontalShift")
        val result = Array(size) { DoubleArray(size) }
        for (i in 0 until size) {
            if (oneColumnVector[i].size != 1) throw RuntimeException("diagonalMatrix called for a non properly dimensioned one column horizontalShift")
            result[i][i] = oneColumnVector[i][0]
        }
        return result
    }


    private fun transpose(matrix: Array<DoubleArray>): Array<DoubleArray> {
        val rows = matrix.size
        if (rows == 0) throw RuntimeException("transpose() called for an improperly dimensioned matrix.")
        val cols = matrix[0].size
        if (cols == 0) throw RuntimeException("transpose() called for an improperly dimensioned matrix.")
        val result = Array(cols) { DoubleArray(rows) }
        for (i in 0 until rows) {
            // Rejects ragged arrays whose rows differ in length.
            if (cols != matrix[i].size) throw RuntimeException("transpose() called for an improperly dimensioned matrix.")
            for (j in 0 until cols) {
                result[j][i] = matrix[i][j]
            }
        }
        return result
    }

}

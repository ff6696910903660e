/*
 * Builds a Delaunay triangulation of the first pointCount points by inserting them one at a time
 * (the Bowyer–Watson scheme). A large enclosing triangle is placed in the three slots after the
 * input points. Each point then removes every triangle whose circumcircle contains it and fills
 * the hole with a fan of triangles to that point. isPointInsideCircumCircle supplies both the
 * containment test and the circle itself, and triangulate uses the circle to retire triangles
 * early when the input is sorted by x. Callers preallocate points with three spare slots and
 * triangles with Triangle objects; triangulate fills triangles in place and returns how many are
 * valid.
 */
package com.garderix.core.common.algorithms;

import com.garderix.core.common.entities.geo.Point;

import java8.util.function.Consumer;

import kotlin.Pair;

public class DelaunayTriangulator {
    /**
     * Three indices into the points array given to triangulate; triangulate writes these fields on
     * preallocated instances rather than creating new triangles.
     */
    public static class Triangle {
        public int p1;
        public int p2;
        public int p3;
    }

    /**
     * One directed side of a removed triangle; -1 in both ends marks a slot that is unused or was
     * cleared as a shared side.
     */
    private static class Edge {
        private int start;
        private int end;

        public Edge() {
            this.start = -1;
            this.end = -1;
        }
    }

    /**
     * Tolerance for treating two y coordinates as equal; it is public and mutable, so changing it
     * affects every later triangulation.
     */
    public static double EPSILON = 1e-6;

    /**
     * Finds the circumcenter where the perpendicular bisectors of sides 1-2 and 2-3 cross, each
     * with slope -dx/dy. When one side is horizontal, its bisector is vertical, so cx is that
     * side's midpoint x. Example: (0,0), (2,0), (0,2): y1 equals y2, so cx = 1; slope23 = 1 and
     * the 2-3 midpoint is (1,1), so cy = 1 and the radius squared is 2. A point exactly on the
     * circle counts as inside.
     */
    private static Pair<Boolean, Point> isPointInsideCircumCircle(
            Point point,
            Point p1, Point p2, Point p3) {


        double px = point.getX();
        double py = point.getY();
        double x1 = p1.getX(), y1 = p1.getY();
        double x2 = p2.getX(), y2 = p2.getY();
        double x3 = p3.getX(), y3 = p3.getY();

        // Degenerate check: all three points on one horizontal line

        if (Math.abs(y1 - y2) < EPSILON && Math.abs(y2 - y3) < EPSILON) {
            // With all three y equal, both bisectors are vertical and never meet, so the point is
            // reported as outside and the triangle is kept.
            return new Pair(false, Point.ZERO3);
        }

        double midX12 = (x1 + x2) / 2.0;
        double midY12 = (y1 + y2) / 2.0;
        double midX23 = (x2 + x3) / 2.0;
        double midY23 = (y2 + y3) / 2.0;

        double slope12 = -(x2 - x1) / (y2 - y1);
        double slope23 = -(x3 - x2) / (y3 - y2);

        double cx, cy;

        if (Math.abs(y2 - y1) < EPSILON) {
            cx = midX12;
            cy = slope23 * (cx - midX23) + midY23;
        } else if (Math.abs(y3 - y2) < EPSILON) {
            cx = midX23;
            cy = slope12 * (cx - midX12) + midY12;
        } else {
            cx = (slope12 * midX12 - slope23 * midX23 + midY23 - midY12) / (slope12 - slope23);
            cy = midY12 + slope12 * (cx - midX12);
        }

        // create a circle
        double radiusSquared = (x2 - cx) * (x2 - cx) + (y2 - cy) * (y2 - cy);
        double radius = Math.sqrt(radiusSquared);
        double dist = (px - cx) * (px - cx) + (py - cy) * (py - cy);
        // The radius is carried in the z coordinate of the returned point.
        return new Pair<>(dist <= radiusSquared, new Point(cx, cy, radius));
    }

    public int triangulate(int pointCount, Point[] points, Triangle[] triangles, Consumer<Double> progress) {



            int nTriangles = 0;
            // Triangle capacity is pointCount * 4, which is also the size of the completion flags.
            int maxVerticesPerTriangle = pointCount * 4;
            // true marks a triangle whose circumcircle lies wholly left of the current point; it
            // is skipped for the rest of the run.
            boolean[] isTriangleStatusChanged = new boolean[maxVerticesPerTriangle];

            for (int i = 0; i < maxVerticesPerTriangle; i++) {
                isTriangleStatusChanged[i] = false;
            }

            int edgeCount;
            // Initial edge buffer, grown by 100 slots whenever three more edges would not fit.
            int maxEdges = 200;
            Edge[] edges = new Edge[maxEdges];
            for (int i = 0; i < maxEdges; i++) {
                edges[i] = new Edge();
            }

            // compute the super triangle...
            double maxX = points[0].getX(), maxY = points[0].getY();
            double minX = maxX, minY = maxY;
            // Stays true only if x never decreases; only then can circles to the left of the
            // current point be retired.
            boolean sortedByX = true;

            for (int i = 1; i < pointCount; i++) {
                if (points[i].getX() < points[i - 1].getX()) sortedByX = false;
                if (points[i].getX() < minX) minX = points[i].getX();
                if (points[i].getX() > maxX) maxX = points[i].getX();
                if (points[i].getY() < minY) minY = points[i].getY();
                if (points[i].getY() > maxY) maxY = points[i].getY();
            }

            double dx = maxX - minX;
            double dy = maxY - minY;
            // Example: a bounding box from (0,0) to (10,4) gives maxDistance 10 and center (5,2),
            // so the super triangle is (-15,-8), (5,22), (25,-8).
            double maxDistance = dx > dy ? dx : dy;
            double centerX = (minX + maxX) / 2.0;
            double centerY = (minY + maxY) / 2.0;

            // super triangle
            points[pointCount + 0] = new Point((centerX - 2 * maxDistance), (centerY - maxDistance), 0);
            points[pointCount + 1] = new Point((centerX), (centerY + 2 * maxDistance), 0);
            points[pointCount + 2] = new Point((centerX + 2 * maxDistance), (centerY - maxDistance), 0);

            triangles[0].p1 = pointCount;
            triangles[0].p2 = pointCount + 1;
            triangles[0].p3 = pointCount + 2;
            isTriangleStatusChanged[0] = false;
            nTriangles = 1;

            // Example: 1000 points give step 10; fewer than 50 points round to 0, which the check
            // below treats as 1.
            long step = Math.round(pointCount / 100.0);
        try {

            // include each point one at a time into the existing mesh

            for (int i = 0, percent = 0; i < pointCount; i++, percent++) {
                if (progress != null) {
                    // percent always equals i, so with 1000 points the callback fires at i = 0,
                    // 10, 20 and so on.
                    if (percent % ((int) (step == 0 ? 1 : step)) == 0) {
                        progress.accept((double) i / pointCount);
                    }
                }

                edgeCount = 0;

                Point point = points[i];

                for (int j = 0; j < nTriangles; j++) {
                    // if already flagged as complete, don't process
                    if (isTriangleStatusChanged[j]) continue;

                    // see if the point is in the circumcircle
                    Pair<Boolean, Point> inCircle = isPointInsideCircumCircle(point,
                            points[triangles[j].p1],
                            points[triangles[j].p2],
                            points[triangles[j].p3]);

                    Point circle = inCircle.getSecond();

                    // see if the circumcircle is to the left of the x point list
                    if (sortedByX && circle.getX() + circle.getZ() < point.getX()) isTriangleStatusChanged[j] = true;

                    // if it's in the circle add the edges to the edge list and remove the triangle
                    if (inCircle.getFirst()) {
                        /* Grow the edge list when maxEdges is reached. */
                        if (edgeCount + 3 >= maxEdges) {
                            int newMaxEdges = maxEdges += 100;
                            Edge[] newEdges = new Edge[newMaxEdges];
                            for (int k = 0; k < newMaxEdges; k++) {
                                newEdges[k] = new Edge();
                            }
                            System.arraycopy(edges, 0, newEdges, 0, edges.length);
                            edges = newEdges;
                        }

                        edges[edgeCount].start = triangles[j].p1;
                        edges[edgeCount].end = triangles[j].p2;
                        edges[edgeCount + 1].start = triangles[j].p2;
                        edges[edgeCount + 1].end = triangles[j].p3;
                        edges[edgeCount + 2].start = triangles[j].p3;
                        edges[edgeCount + 2].end = triangles[j].p1;
                        edgeCount += 3;

                        // Removes triangle j by moving the last triangle and its flag into slot j;
                        // j is decremented so the moved triangle is tested as well.
                        triangles[j].p1 = triangles[nTriangles - 1].p1;
                        triangles[j].p2 = triangles[nTriangles - 1].p2;
                        triangles[j].p3 = triangles[nTriangles - 1].p3;
                        isTriangleStatusChanged[j] = isTriangleStatusChanged[nTriangles - 1];
                        nTriangles--;
                        j--;
                    }
                }

                // delete duplicate edges (both copies)
                for (int j = 0; j < edgeCount - 1; j++) {
                    for (int k = j + 1; k < edgeCount; k++) {
                        if ((edges[j].start == edges[k].end) && (edges[j].end == edges[k].start)) {
                            edges[j].start = edges[j].end = -1;
                            edges[k].start = edges[k].end = -1;
                        }
                        if ((edges[j].start == edges[k].start) && (edges[j].end == edges[k].end)) {
                            edges[j].start = edges[j].end = -1;
                            edges[k].start = edges[k].end = -1;
                        }
                    }
                }

                // add the triangles formed by the point + current edge
                for (int j = 0; j < edgeCount; j++) {
                    if (edges[j].start == -1 || edges[j].end == -1) continue;
                    // Returns -1 when another triangle would exceed the capacity.
                    if (nTriangles >= maxVerticesPerTriangle) {
                        return -1;
                    }

                    triangles[nTriangles].p1 = edges[j].start;
                    triangles[nTriangles].p2 = edges[j].end;
                    triangles[nTriangles].p3 = i;
                    isTriangleStatusChanged[nTriangles] = false;
                    nTriangles++;
                }
            }

            // remove all triangles that have supertriangle vertices
            for (int i = 0; i < nTriangles; i++) {
                if (triangles[i].p1 >= pointCount || triangles[i].p2 >= pointCount || triangles[i].p3 >= pointCount) {
                    triangles[i] = triangles[nTriangles - 1];
                    nTriangles--;
                    i--;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        finally {
            // Runs on every exit, including the -1 and 0 returns.
            if (progress != null) {
                progress.accept(100d);
            }
        }

            return nTriangles;

    }
}

/*
 * Finds the stored section nearest to a target point by searching an axis-style box around it that
 * grows or shrinks until it holds a manageable candidate set. Each section is projected onto every
 * direction in projectionDirs as an interval, and each interval is kept in the interval tree with
 * the same index. A query projects the target, widened by the half-width testL, onto the same
 * directions, collects the overlapping sections per tree and intersects the sets. getMinDisSection
 * drives this search, grows the box by expandingFactor up to threshold and halves it when too many
 * candidates appear, then computes exact distances. Directions must be filled before the trees are
 * built, either by a list-taking constructor or by the first insertSection.
 */
package com.garderix.core.common.utils.mindistoracle;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.math.VectorUtils;
import com.garderix.core.common.entities.math.VectorUtils3D;
import com.garderix.core.planner.parametric.basics.Tuple;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * This is a oracle that yields distances between point and a set of section space
 * Here we implement techniques like cube and projection
 */
public class MinDisOracle {
    // 输入参数
    private List<Section> sections = new ArrayList<>();
    public int maxSize = 0;
    /**
     * Starting half-width of the search box for each getMinDisSection call; lastL keeps the last
     * half-width that call tested.
     */
    private double l = 0.5;
    private double lastL = 0.5;
    /**
     * Upper limit on the half-width: once growing the box would pass it, getMinDisSection returns
     * null instead of a section.
     */
    private double threshold = 10;
    /**
     * Bisection stops once the bracket is narrower than max(resolution, 1), so values below 1 act
     * as 1.
     */
    private double resolution = 1;

    /**
     * The list-taking constructors set this to 2 through setExpandingFactor, in 2D and 3D alike.
     */
    private double expandingFactor = Math.sqrt(2);

    // 多投影构造
    private List<Point> projectionDirs = new ArrayList<>();
    /**
     * Tree i holds the zero-padded projection of every section onto projectionDirs[i].
     */
    private List<IntervalTree<IntervalImpl>> intervalTrees = new ArrayList<>();

    public MinDisOracle() {
    }

    /**
     * Reads the dimension from the first section, so an empty list fails here; the list is stored
     * as given and insertSection appends to it.
     */
    public MinDisOracle(List<Section> sections) {
        boolean is3Point = sections.get(0).is3Point();
        this.sections = sections;
        setExpandingFactor(is3Point);
        setDefaultProjectionDirs(is3Point);
        setIntervalTrees();
    }

    /**
     * Directions are normalized so each dot product is a signed length along it; this must happen
     * before setIntervalTrees uses them.
     */
    public MinDisOracle(List<Section> sections, List<Point> directions) {
        this.sections = sections;
        projectionDirs = StreamSupport.stream(directions)
                .map(Point::normalize).collect(Collectors.toCollection(ArrayList::new));
        boolean is3Point = sections.get(0).is3Point();
        setExpandingFactor(is3Point);
        setIntervalTrees();
    }

    public void setL(double newL) {
        this.l = newL;
    }

    public void setThreshold(double newT) {
        this.threshold = newT;
    }

    public void setResolution(double newR) {
        this.resolution = newR;
    }

    public double getL() {
        return this.l;
    }

    public double getLastL() {
        return this.lastL;
    }

    public double getThreshold() {
        return this.threshold;
    }

    public double getResolution() {
        return this.resolution;
    }

    public List<Section> getSections() {
        return this.sections;
    }

    private Set<Section> _testDefaultIntersection(Point target, double testL) {
        Set<Section> ret = new HashSet<>();
        boolean is3Point = target.is3Point();
        for (Section section : sections) {
            Point p1 = section.getP1();
            Point p2 = section.getP2();
            double ax = p1.getX();
            double bx = p2.getX();
            double ay = p1.getY();
            double by = p2.getY();
            double az = 0;
            double bz = 0;
            if (is3Point) {
                az = p1.getZ();
                bz = p2.getZ();
            }
            double minX = Math.min(ax, bx), maxX = Math.max(ax, bx),
                    minY = Math.min(ay, by), maxY = Math.max(ay, by),
                    minZ = Math.min(az, bz), maxZ = Math.max(az, bz);
            if (maxX < target.getX() - testL || minX > target.getX() + testL
                    || maxY < target.getY() - testL || minY > target.getY() + testL) {
                continue;
            }
            double lowerZ = is3Point ? target.getZ() - testL : -testL;
            double upperZ = is3Point ? target.getZ() + testL : testL;
            if (maxZ < lowerZ || minZ > upperZ) {
                continue;
            }
            ret.add(section);
        }
        return ret;
    }

    /**
     * Linear scan over exact distances; an empty set yields a null section with Double.MAX_VALUE,
     * and ties keep the first section met.
     */
    private Tuple<Section, Double> _getMinDisSection(Set<Section> sections, Point target) {
        double minDis = Double.MAX_VALUE;
        Section minSection = null;
        for (Section s : sections) {
            double dis;
            if (target.is3Point()) {
                dis = VectorUtils3D.INSTANCE.findPointToSectionDistance(target, s);
            } else {
                dis = VectorUtils.INSTANCE.findPointToSectionDistance(target, s);
            }
            if (dis < minDis) {
                minDis = dis;
                minSection = s;
            }
        }
        return new Tuple<>(minSection, minDis);
    }

    /**
     * Overlap on every projection, found by intersecting into sections[0], means bounding boxes
     * overlap: with target (5,5) and testL 1 both intervals are [4,6], so a vertical section at x
     * 6.5 is dropped.
     */
    private HashSet<Section> getSectionsInCube(Point target, double testL) {
        HashSet<Section>[] sections = new HashSet[projectionDirs.size()];
        Section pointSection = getPointSection(target);

        List<IntervalImpl> projIs = getProjectedIntervals(pointSection, testL);
        for (int i = 0; i < projIs.size(); ++i) {
            IntervalImpl projI = projIs.get(i);
            IntervalTree<IntervalImpl> tree = intervalTrees.get(i);
            sections[i] = new HashSet<>(32);
            HashSet<Section> sectionSet = sections[i];
            tree.overlappers(projI).forEachRemaining(node -> sectionSet.add(node.getSection()));
        }
        for (int i = 1; i < projIs.size(); ++i) {
            sections[0].retainAll(sections[i]);
        }
        return sections[0];
    }

    /**
     * With l 0.5, factor 2 and threshold 10 this yields 1, 2, 4, 8, 10, then 11, which the caller
     * reads as past the limit.
     */
    private double updateL(double oldL) {
        if (oldL == this.threshold) {
            return this.threshold + 1;
        }
        return Math.min(oldL * this.expandingFactor, this.threshold);
    }

    /**
     * A zero-length section lets the target be projected by the same code as the stored sections.
     */
    private Section getPointSection(Point p) {
        double x = p.getX(), y = p.getY(), z = 0;
        if (p.is3Point()) {
            z = p.getZ();
        }
        if (p.is3Point())
            return new Section(new Point(x, y, z), new Point(x, y, z));
        else
            return new Section(new Point(x, y), new Point(x, y));
    }

    /**
     * Each interval is [min dot - testL, max dot + testL] and the list follows projectionDirs
     * order, so entry i matches tree i.
     */
    private List<IntervalImpl> getProjectedIntervals(Section s, double testL) {
        List<IntervalImpl> ret = new ArrayList<>();
        for (Point dir : projectionDirs) {
            Point p1 = s.getP1();
            Point p2 = s.getP2();
            double dis1 = p1.dotProduct(dir);
            double dis2 = p2.dotProduct(dir);
            double min = Math.min(dis1, dis2);
            double max = Math.max(dis1, dis2);
            ret.add(new IntervalImpl(min - testL, max + testL, s));
        }
        return ret;
    }

    private void setExpandingFactor(boolean is3D) {
        if (is3D) {
            this.expandingFactor = 2;
        } else {
            this.expandingFactor = 2;
        }
    }

    private void setDefaultProjectionDirs(boolean is3D) {
        List<Point> dirs = this.projectionDirs;
        if (is3D) {
            dirs.add(new Point(1, 0, 0));
            dirs.add(new Point(0, 1, 0));
        } else {
            dirs.add(new Point(1, 0));
            dirs.add(new Point(0, 1));
        }
    }

    private void setIntervalTrees() {
        for (Point dir : projectionDirs) {
            intervalTrees.add(new IntervalTree<>());
        }
        for (Section s : sections) {
            List<IntervalImpl> projIs = getProjectedIntervals(s, 0);
            for (int i = 0; i < projIs.size(); ++i) {
                intervalTrees.get(i).insert(projIs.get(i));
            }
        }
    }

    public Tuple<Section, Double> getMinDisSection(Point target) {
        if (projectionDirs.isEmpty() || sections.isEmpty()
                || target.is3Point() != sections.get(0).is3Point()) {
            throw new RuntimeException("Error! Oracle doesn't have projectionDirs/sections "
                                                 + "or dimension mismatched!");
        }
        double testL = this.l;
        // left is the largest half-width known to be too small, and right the smallest known to
        // hold too many sections; Integer.MAX_VALUE means no upper bound has been found yet.
        double left = 0.0, right = Integer.MAX_VALUE;
        double step = Math.max(resolution, 1);
        Set<Section> inters;
        while (true) {
            inters = getSectionsInCube(target, testL);

            lastL = testL;
            // right above threshold means the box has never shrunk, so an empty box is grown
            // geometrically rather than bisected.
            if (inters.isEmpty() && right > threshold) { // too small l, update l.
                double upperL = updateL(testL);
                if (upperL > threshold || testL > threshold) {
                    return null;
                }
                left = testL;
                testL = upperL;
            } else if (!inters.isEmpty()) { // select from sections in cube (decrease testL)
                // More than 10 candidates with a bracket still wider than step: halve toward left
                // to cut the exact-distance work.
                if (inters.size() > 10 && right - left >= step) {
                    right = testL;
                    testL = (right + left) / 2;
                } else {
                    // The box contains the ball of radius testL, yet the nearest candidate may lie
                    // farther than testL, so a second box of half-width dis plus this margin
                    // catches any section closer than dis.
                    double deltaX = 1e-2;
                    Tuple<Section, Double> tmpRet = _getMinDisSection(inters, target);
                    double dis = tmpRet.second;
                    Set<Section> inters2 = getSectionsInCube(target, dis + deltaX);
                    // Candidates already measured are removed so only new sections are checked.
                    inters2.removeAll(inters);
                    Tuple<Section, Double> tmpRet2 = _getMinDisSection(inters2, target);
                    if (tmpRet2.second < dis) {
                        tmpRet = tmpRet2;
                    }
                    return tmpRet;
                }
            } else { // inters is empty (increase testL)
                left = testL;
                testL = (right + left) / 2;
            }
        }
    }

    /**
     * Lazily sets default directions and empty trees when the oracle was built with no sections
     * and no directions.
     */
    public void insertSection(Section s) {
        if (sections.isEmpty() && projectionDirs.isEmpty()) {
            setDefaultProjectionDirs(s.is3Point());
            setIntervalTrees();
        }
        sections.add(s);
        List<IntervalImpl> projIs = getProjectedIntervals(s, 0);
        for (int i = 0; i < projectionDirs.size(); ++i) {
            intervalTrees.get(i).insert(projIs.get(i));
        }
    }
}

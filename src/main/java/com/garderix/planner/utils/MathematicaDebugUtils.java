/*
 * Turns geometry objects into text expressions in a symbolic graphics syntax built from heads such
 * as Polygon, Graphics3D and Show, so scenes can be viewed as graphics. Points print as brace
 * lists. Polygons wrap in Polygon[...] inside a Graphics or Graphics3D block, chosen by the first
 * point's dimension, with optional color and opacity directives placed before the shape.
 * Collection printers join the per-item strings with commas and mostly wrap the result in
 * List[...]. constructMathematicaOutput combines these pieces into one Show[...] expression with
 * camera view options, and a small parser reads point triples back from polygon text.
 */
package com.garderix.planner.utils;

import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.math.Plane;
import com.garderix.core.common.entities.math.Polygon;
import com.garderix.core.common.entities.math.Ray;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.planner.entities.ProjectedScenePoint;
import com.garderix.planner.entities.ViewPort;
import com.garderix.planner.opengl.OpenGLColor;
import com.garderix.planner.opengl.projections.CameraProjections;
import com.garderix.planner.opengl.projections.SimulationFacet;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.IntStreams;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public class MathematicaDebugUtils {
  /**
   * Delimiters of the output syntax: square brackets wrap function arguments, braces wrap lists,
   * and commas separate items.
   */
  private static final String PFX_FUNC = "[";
  private static final String SFX_FUNC = "]";
  private static final String PFX_CONC = "{";
  private static final String SFX_CONC = "}";
  private static final String SEP = ",";

  /**
   * Prefixes that open a head; the graphics ones also open the brace list that toGraphics2D and
   * toGraphics3D close with SFX_CONC and then SFX_FUNC.
   */
  private static final String PFX_POLYGON = "Polygon" + PFX_FUNC;
  private static final String PFX_GRAPHICS2D = "Graphics" + PFX_FUNC + PFX_CONC;
  private static final String PFX_GRAPHICS3D = "Graphics3D" + PFX_FUNC + PFX_CONC;
  private static final String PFX_LIST = "List" + PFX_FUNC;

  private static final Point TARASP_GEO_ANCHOR = new Point(46.778963,10.261556);

  /**
   * Wraps an already printed shape in Graphics[{...}], with color before opacity before the shape,
   * and leaves out any directive passed as null. Example: color "RGBColor[1.0, 0.0, 0.0, 1.0]",
   * opacity null and shape "Polygon[{...}]" give "Graphics[{RGBColor[1.0, 0.0, 0.0,
   * 1.0],Polygon[{...}]}]".
   */
  private static String toGraphics2D(String polygonString, String color, String opacity){
    if (color == null) {
      if (opacity == null) {
        return PFX_GRAPHICS2D + polygonString + SFX_CONC + SFX_FUNC;
      } else {
        return PFX_GRAPHICS2D + opacity + SEP + polygonString + SFX_CONC + SFX_FUNC;
      }
    } else {
      if (opacity == null) {
        return PFX_GRAPHICS2D + color + SEP + polygonString + SFX_CONC + SFX_FUNC;
      } else {
        return PFX_GRAPHICS2D + color + SEP + opacity + SEP + polygonString + SFX_CONC + SFX_FUNC;
      }
    }
  }

  /**
   * Same layout as toGraphics2D, under a Graphics3D head.
   */
  private static String toGraphics3D(String polygonString, String color, String opacity){
    if (color == null) {
      if (opacity == null) {
        return PFX_GRAPHICS3D + polygonString + SFX_CONC + SFX_FUNC;
      } else {
        return PFX_GRAPHICS3D + opacity + SEP + polygonString + SFX_CONC + SFX_FUNC;
      }
    } else {
      if (opacity == null) {
        return PFX_GRAPHICS3D + color + SEP + polygonString + SFX_CONC + SFX_FUNC;
      } else {
        return PFX_GRAPHICS3D + color + SEP + opacity + SEP + polygonString + SFX_CONC + SFX_FUNC;
      }
    }
  }

  /**
   * Each facet uses its own OpenGL color and no opacity; the joined polygons are wrapped in
   * List[...], giving "List[]" for no facets.
   */
  public static String printPolygons(java.util.List<SimulationFacet> facets) {
    Optional<String> optReduce = StreamSupport.stream(facets)
        .map(sf -> printPolygon(sf.getFacetPolygon(), sf.getOpenglColor(), null))
        .reduce((a, b) -> a +  SEP + b);
    return  PFX_LIST + (optReduce.isPresent() ? optReduce.get() : "")+ SFX_FUNC;
  }

  /**
   * Unlike the facet overloads, the result is not wrapped in List[...] and is an empty string for
   * an empty collection.
   */
  public static String printPolygons(Collection<Polygon> polygons) {
    Optional<String> optReduce = StreamSupport.stream(polygons)
        .map(sf -> printPolygon(sf, null, null))
        .reduce((a, b) -> a +  SEP + b);
    return  optReduce.isPresent() ? optReduce.get() : "";
  }

  /**
   * One color and opacity are applied to every facet, replacing the facets' own colors.
   */
  public static String printPolygons(
      java.util.List<SimulationFacet> facets,
      OpenGLColor color, Double opacity) {
    Optional<String> optReduce = StreamSupport.stream(facets)
        .map(sf -> printPolygon(sf.getFacetPolygon(), color, opacity))
        .reduce((a, b) -> a +  SEP + b);
    return  PFX_LIST + (optReduce.isPresent() ? optReduce.get() : "")+ SFX_FUNC;
  }

  public static String printPolygons(Collection<Polygon> polygons, OpenGLColor color, Double opacity) {
    Optional<String> optReduce = StreamSupport.stream(polygons)
        .map(sf -> printPolygon(sf, color, opacity))
        .reduce((a, b) -> a +  SEP + b);
    return  optReduce.isPresent() ? optReduce.get() : "";
  }

  public static String printPolygon(Polygon polygon) {
    return printPolygon(polygon, null, null);
  }

  /**
   * Places every polygon point once at height lower and once at upper, then emits a script that
   * assigns them to pos, passes pos to TetGenConvexHull and draws the returned surface as a
   * GraphicsComplex. Example: a triangle with lower 0 and upper 5 gives six points in pos, three
   * built with 0 and three with 5. A polygon with no points leaves pos as a single comma.
   */
  public static String printConvexHullMesh(Polygon polygon,double lower,double upper,
      OpenGLColor color, Double opacity){
    String colorString = printColor(color);
    String opacityString = printOpacity(opacity);
    String pos = StreamSupport.stream(polygon.getPoints())
        .map(point -> point.to3Point(lower))
        .map(MathematicaDebugUtils::printPoint)
        .reduce((a, b) -> a + "," + b).isPresent() ? StreamSupport.stream((polygon.getPoints()))
        .map(point -> point.to3Point(lower))
        .map(point -> MathematicaDebugUtils.printPoint(point))
        .reduce((a, b) -> a + SEP + b).get() : "";
    // Separator between the lower and upper point groups.
    pos +=",";
    pos += StreamSupport.stream((polygon.getPoints()))
        .map(point -> point.to3Point(upper))
        .map(point -> MathematicaDebugUtils.printPoint(point))
        .reduce((a, b) -> a + SEP + b).isPresent() ? StreamSupport.stream((polygon.getPoints()))
        .map(point -> point.to3Point(upper))
        .map(point -> MathematicaDebugUtils.printPoint(point))
        .reduce((a, b) -> a + SEP + b).get() : "";
    String s = "pos="+PFX_CONC+pos + SFX_CONC + ";\n" +
        "{pts, surface} = TetGenConvexHull[pos];\n" +
        toGraphics3D("GraphicsComplex[pts, Polygon[surface]]", colorString, opacityString);
    return s;
  }
  /**
   * Returns an empty string for a polygon with no points; otherwise the first point alone decides
   * between Graphics3D and Graphics.
   */
  public static String printPolygon(Polygon polygon, OpenGLColor color, Double opacity) {
    String colorString = printColor(color);
    String opacityString = printOpacity(opacity);
    Optional<String> optReduce = StreamSupport.stream(polygon.getPoints())
        .map(MathematicaDebugUtils::printPoint)
        .reduce((a, b) -> a + SEP + b);
    if (optReduce.isPresent()) {
      if (polygon.getPointForIndex(0).is3Point()) {
        return toGraphics3D(PFX_POLYGON + PFX_CONC + optReduce.get() + SFX_CONC + SFX_FUNC,
            colorString, opacityString);
      }
      return toGraphics2D(PFX_POLYGON + PFX_CONC + optReduce.get() + SFX_CONC + SFX_FUNC,
          colorString, opacityString);
    } else {
      return "";
    }
  }

  /**
   * Returns null for no opacity so callers leave the directive out. Values outside 0 to 1, and NaN
   * because both comparisons fail, become 1.0. Example: 1.5 prints "Opacity[1.0]" and 0.3 prints
   * "Opacity[0.3]".
   */
  public static String printOpacity(Double opacity) {
    if (opacity == null) {
      return null;
    } else {
      if (!(opacity >= 0 && opacity <= 1.0d)) {
        opacity = 1.0d;
      }
      return "Opacity[" + opacity + "]";
    }
  }

  /**
   * Prints the first four entries of the color array in order as RGBColor arguments, so the array
   * must hold at least four values or indexing throws.
   */
  public static String printColor(OpenGLColor color) {
    if (color == null) {
      return null;
    } else {
      float[] c = color.getColor();
      return "RGBColor[" + c[0] + ", " + c[1] + ", " + c[2] + ", " + c[3] + "]";
    }
  }

  /**
   * Prints {x, y} or {x, y, z} depending on is3Point, with each coordinate formatted by
   * smartPrintDouble.
   */
  public static String printPoint(Point p) {
    return PFX_CONC +
        NumberUtils.INSTANCE.smartPrintDouble(p.getX()) + ", " +
        NumberUtils.INSTANCE.smartPrintDouble(p.getY()) + (p.is3Point() ?
        (", " + NumberUtils.INSTANCE.smartPrintDouble(p.getZ())) : "") +
        SFX_CONC;
  }

  /**
   * The arrow ends at origin plus direction times lengthFactor, so its drawn length is
   * lengthFactor only for a unit-length direction.
   */
  public static String printRay(Ray ray, double lengthFactor,  String txt) {
    Point origin = ray.getOrigin();
    Point p = origin.add(ray.getDirection().multiply(lengthFactor));
    return printArrow(origin, p, txt);
  }

  public static String printPoints(Collection<Point> points) {
    Optional<String> optReduce = StreamSupport.stream(points)
        .map(MathematicaDebugUtils::printPoint)
        .reduce((a, b) -> a + SEP + b);
    // All points go into a single Point[{...}] primitive; no points give "Point[{}]".
    return "Point[{" + (optReduce.isPresent() ? optReduce.get() : "") + "}]";
  }

  public static String printPoints(Point... points) {
    return printPoints(ImmutableList.copyOf(points));
  }

  public static String printSections(Collection<Section> sections) {
    Optional<String> optReduce = StreamSupport.stream(sections)
        .map(MathematicaDebugUtils::printSection)
        .reduce((a, b) -> a + SEP + b);
    return  PFX_LIST + (optReduce.isPresent() ? optReduce.get() : "")+ SFX_FUNC;
  }

  public static String printSections(Section... sections) {
    return printSections(ImmutableList.copyOf(sections));
  }

  /**
   * Draws one arrow from each point to each of its neighbors. distinct() drops repeated sections
   * as decided by Section's equals, and the Arrowheads directive sets the heads of the arrows that
   * follow it.
   */
  public static String printScenePointNeighborHood(List<ProjectedScenePoint> points) {
    Optional<String> optReduce = StreamSupport.stream(points).flatMap(pt -> StreamSupport.stream(pt.getNeighbors()).map(n -> new Section(pt, n))).distinct()
        .map(MathematicaDebugUtils::printArrow)
        .reduce((a, b) -> a + SEP + b);
    return   PFX_LIST +"Arrowheads[{-.01,.01}],"+(optReduce.isPresent()? optReduce.get() : "")+ SFX_FUNC;
  }

  /**
   * Prints every point in the section's point set as one Arrow, or an empty string when the set is
   * empty.
   */
  public static String printArrow(Section s) {
    Optional<String> optReduce = StreamSupport.stream(s.getPointSet())
        .map(MathematicaDebugUtils::printPoint)
        .reduce((a, b) -> a + SEP + b);
    if (optReduce.isPresent()) {
      return "Arrow[{" + optReduce.get() + "}]";
    }
    return "";
  }

  /**
   * Same as printArrow(Section), but as a plain Line.
   */
  public static String printSection(Section s) {
    Optional<String> optReduce = StreamSupport.stream(s.getPointSet())
        .map(MathematicaDebugUtils::printPoint)
        .reduce((a, b) -> a + SEP + b);
    if (optReduce.isPresent()) {
      return "Line[{" + optReduce.get() + "}]";
    }
    return "";
  }

  public static String printPointLabels(Point... points) {
    return  printPointLabels(ImmutableList.copyOf(points));
  }

  /**
   * Labels each point with its list index, starting at 0, in bold size-16 text placed at the
   * point.
   */
  public static String printPointLabels(List<Point> points) {
    Optional<String> optReduce = IntStreams.range(0,points.size()).mapToObj(i -> printPointLabel(points.get(i),Integer.toString(i)))
        .reduce((a, b) -> a +  SEP + b);
    return  PFX_LIST + (optReduce.isPresent() ? optReduce.get() : "")+ SFX_FUNC;
  }

  private static String printPointLabel(Point p, String s) {
    return "Text[Style[\""+s+"\",16,Bold], "+printPoint(p)+"]";
  }

  public static String printPlanes(Collection<Plane> planes) {
    return  printPlanes(ImmutableList.copyOf(planes));
  }

  public static String printPlanes(List<Plane> planes) {
    Optional<String> optReduce = StreamSupport.stream(planes).map(MathematicaDebugUtils::printPlane)
        .reduce((a, b) -> a +  SEP + b);
    return  PFX_LIST + (optReduce.isPresent() ? optReduce.get() : "")+ SFX_FUNC;
  }

  /**
   * Draws the plane as InfinitePlane through the first three points from getThreePointsOnPlane; a
   * null list prints an empty string.
   */
  public static String printPlane(Plane plane) {
    List<Point> pointOnPlane = plane.getThreePointsOnPlane();
    if (pointOnPlane == null) return "";
    return "InfinitePlane[{" + printPoint(pointOnPlane.get(0)) + "," +
        printPoint(pointOnPlane.get(1)) + "," +
        printPoint(pointOnPlane.get(2)) + "}]";
  }

  /**
   * Layers, in order: environment facets black at 0.8 opacity, camera facets white at 0.5, the
   * view port polygon yellow, the pyramid sides cyan at 0.3 with their edges as cyan lines, debug
   * polygons red at full opacity, projected scene points as green dots, and the debug polygons'
   * vertices as smaller red dots. The camera location becomes ViewPoint, and location plus
   * direction forms ViewVector. fovDiag is printed with a degree sign as ViewAngle, and z is kept
   * vertical.
   */
  public static String constructMathematicaOutput(
      java.util.List<SimulationFacet> facetPolygons,
      Point cameraLocation,
      Point cameraDirection,
      double fovDiag,
      List<Section> pyramidSideSections,
      java.util.List<SimulationFacet> facetPolygonsForCamera,
      CameraProjections projected,
      Collection<Polygon> debugFacetPolygons,
      List<Polygon> pyramidSidePolygons,
      ViewPort viewPort) {
    String environment = printPolygons(facetPolygons, OpenGLColor.BLACK, 0.8D);
    String facades = printPolygons(facetPolygonsForCamera, OpenGLColor.WHITE, 0.5D);
    String fovPolygon = MathematicaDebugUtils.printPolygons(pyramidSidePolygons,
        OpenGLColor.CYAN, 0.3D);
    String fovSections = "Graphics3D[{Cyan,Opacity[0.6]," + printSections(pyramidSideSections) +
        "}]";
    String projections = "Graphics3D[{Green,PointSize -> 0.0125," +
        printPoints(StreamSupport.stream(projected.getProjectedScenePoints()).map(point -> (Point) point).collect(Collectors.toList())) +
        "}]";
    String debugPolygonsDebug = printPolygons(debugFacetPolygons, OpenGLColor.RED, 1.0D);
    String debugProjectionsDebug = "Graphics3D[{Red,PointSize->0.00625," + printPoints(
        StreamSupport.stream(debugFacetPolygons).map(Polygon::getPoints).flatMap(polygonPoints -> StreamSupport.stream(polygonPoints))
            .collect(Collectors.toList())) +"}]";
    String cameraL = printPoint(cameraLocation);
    String cameraDirectionText = "{" + printPoint(cameraLocation) + "," + printPoint(
        cameraLocation.add(cameraDirection)) + "}";
    String viewPortPolygonText = MathematicaDebugUtils.printPolygon(
        viewPort.getViewPortPolygon(), OpenGLColor.YELLOW, null);
    return "Show[" + environment + "," + facades + "," + viewPortPolygonText + "," + fovPolygon + "," + fovSections + "," + debugPolygonsDebug + "," + projections + "," + debugProjectionsDebug + ",ImageSize->Full,Boxed->False,ViewPoint->" + cameraL + ",ViewVector->" + cameraDirectionText + ",ViewAngle->" + fovDiag + "°,ViewVertical->{0,0,1}]";
  }

  /**
   * With text, a label on a white background is added at the midpoint start + (end - start) * 0.5,
   * comma-joined after the arrow, so the result is two items. Example: start (0,0) and end (4,2)
   * put the label at (2,1).
   */
  public static String printArrow(Point start, Point end, String text) {
    if (text != null) {
      String pt = printPoint(start.add(end.subtract(start).multiply(0.5)));
      return "Arrow[{" + printPoint(start) + "," + printPoint(end) + "}]," +
          "Text[Style[" +
          "Pane[\"" + text + "\", ImageMargins -> 1]" +
          ", 14, Background -> White], " + pt + "]";
    } else {
      return "Arrow[{" + printPoint(start) + "," + printPoint(end) + "}]";
    }
  }

  /**
   * Chains one arrow per consecutive pair and trims the trailing comma; fewer than two points give
   * an empty string. Example: three points give two arrows, p0 to p1 and p1 to p2.
   */
  public static String printPath(List<Point> points) {
    int numberOfPoints = points.size();
    if (numberOfPoints > 1) {
      String result = "";
      for (int incr = 0; incr < points.size() - 1; incr++) {
        Point start = points.get(incr);
        Point end = points.get(incr + 1);
        result += printArrow(start, end, null) + ",";
      }
      result = result.substring(0, result.length() - 1);
      return result;
    }
    return "";
  }

  /**
   * Pairs startPoints[i] with endPoints[i], and returns null when either list is null or their
   * sizes differ. The last arrow closes the List with "]"; for two empty lists, the return adds
   * the "]" instead, giving "List[]".
   */
  public static String printArrowsBTWNPoints(List<Point> startPoints, List<Point> endPoints) {
    if (startPoints == null || endPoints == null || startPoints.size() != endPoints.size()) {
      return null;
    }
    String result = "List[";
    for (int incr = 0; incr < startPoints.size(); incr++) {
      Point start = startPoints.get(incr);
      Point end = endPoints.get(incr);
      if (incr < startPoints.size() - 1) {
        result += printArrow(start, end, null) + ",";
      } else {
        result += printArrow(start, end, null) + "]";
      }
    }
    return startPoints.isEmpty() ? result + "]" : result;
  }


  /**
   * Reads the first {{...}} block of the line, splits it on "}, {" into point texts and keeps only
   * the points that parse. A missing opening or closing pair, or fewer than three valid points,
   * returns null. Example: "Polygon[{{0,0,0}, {1,0,0}, {0,1,0}}]" yields a triangle.
   */
  private static Polygon parsePolygonLine(String s) {
    int beginOfPolygon = s.indexOf("{{");
    if (beginOfPolygon >= 0) {
      beginOfPolygon += 2;
      String polygonString = s.substring(beginOfPolygon);
      int endOfPolygon = polygonString.indexOf("}}");
      if (endOfPolygon >= 0) {
        List<Point> points = RefStreams.of(polygonString.substring(0, endOfPolygon).split("\\}, \\{"))
            .map(MathematicaDebugUtils::parsePoint).filter(point -> point != null).collect(Collectors.toList());
        if (points.size() >= 3) {
          return new Polygon(points);
        }
      }
    }
    return null;
  }

  /**
   * Requires exactly three comma-separated coordinates, else returns null; each coordinate is
   * parsed with 0 given as parseDouble's fallback value.
   */
  private static Point parsePoint(String pointString) {
    String[] coordinates = pointString.split(",");
    if (coordinates.length == 3) {
      return new Point(NumberUtils.INSTANCE.parseDouble(coordinates[0], 0d),
          NumberUtils.INSTANCE.parseDouble(coordinates[1], 0d),
          NumberUtils.INSTANCE.parseDouble(coordinates[2], 0d));
    } else {
      return null;
    }
  }
}

/*
 * Lists the shape kinds the recognition engine works with, each tied to an integer swigValue that
 * matches its declaration position, from ShapeType_Unknown at 0 to ShapeType_ShapesCount at 100.
 * swigValue() gives the integer for a constant and swigToEnum turns an integer back into a
 * constant, failing with IllegalArgumentException for any integer that is not listed.
 */
package com.samsung.recognitionengine;

public enum ShapeType {
  /**
   * The explicit 0 sets SwigNext.next to 1, so Circle gets 1, Ellipse 2 and so on, each later
   * constant taking the next integer.
   */
  ShapeType_Unknown(0),
  ShapeType_Circle,
  ShapeType_Ellipse,
  ShapeType_Rect,
  ShapeType_Star4,
  ShapeType_Star5,
  ShapeType_Star6,
  ShapeType_Cross,
  ShapeType_LShape,
  ShapeType_Chevron,
  ShapeType_Hexagon,
  ShapeType_Elongated_Hexagon,
  ShapeType_Triangle,
  ShapeType_Parallelogram,
  ShapeType_Line,
  ShapeType_Arc,
  ShapeType_Angle,
  ShapeType_CubicBezierCurve,
  ShapeType_Arrow,
  ShapeType_DoubleArrow,
  ShapeType_LeftArrow,
  ShapeType_LeftRightArrow,
  ShapeType_ConcaveArrow,
  ShapeType_Moon,
  ShapeType_Diamond,
  ShapeType_Square,
  ShapeType_Trapezium,
  ShapeType_Isosceles_Trapezium,
  ShapeType_RightAngled_Trapezium,
  ShapeType_Pentagon,
  ShapeType_Pentagon_Equilateral,
  ShapeType_ConcaveFlag,
  ShapeType_Heptagon,
  ShapeType_SandGlass,
  ShapeType_Triangle_Equilateral,
  ShapeType_Triangle_Isosceles,
  ShapeType_Triangle_RightAngled,
  ShapeType_Triangle_RightAngled_Isosceles,
  ShapeType_Table,
  ShapeType_SmileHappy,
  ShapeType_SmileSad,
  ShapeType_SmileDisappointed,
  ShapeType_SmileSurprised,
  ShapeType_SmileConfused,
  ShapeType_PieChart,
  ShapeType_ChartAxis,
  ShapeType_Radical,
  ShapeType_Summation,
  ShapeType_Integral,
  ShapeType_Sigma,
  ShapeType_Pentagram,
  ShapeType_Hexagram,
  ShapeType_Infinity,
  ShapeType_Heart,
  ShapeType_Pie,
  ShapeType_Chord,
  ShapeType_LeftBrace,
  ShapeType_RightBrace,
  ShapeType_Cone,
  ShapeType_Sphere,
  ShapeType_Ellipsoid,
  ShapeType_Tetrahedron,
  ShapeType_ColumnChart,
  ShapeType_BarChart,
  ShapeType_PyramidChartVertical,
  ShapeType_PyramidChartHorizontal,
  ShapeType_LineChart,
  ShapeType_Cylinder,
  ShapeType_Cube,
  ShapeType_LeftSquareBracket,
  ShapeType_RightSquareBracket,
  ShapeType_FlowchartTerminator,
  ShapeType_CheckItem,
  ShapeType_ColumnUpDirection,
  ShapeType_ColumnDownDirection,
  ShapeType_Envelope,
  ShapeType_BulletItem,
  ShapeType_FlowchartPredefinedProcess,
  ShapeType_TetrahedronTopView,
  ShapeType_MarkItem,
  ShapeType_RectCallout,
  ShapeType_FlowchartStoredData,
  ShapeType_TriangularPrism,
  ShapeType_Donut,
  ShapeType_FlowchartDelay,
  ShapeType_Tick,
  ShapeType_NoSymbol,
  ShapeType_ArrowCallout,
  ShapeType_QuadArrow,
  ShapeType_LeftRightTopArrow,
  ShapeType_OvalCallout,
  ShapeType_BentArrow,
  ShapeType_Quadrilateral,
  ShapeType_NotchArrow,
  ShapeType_TriangularPrismTopView,
  ShapeType_HalfCircle,
  ShapeType_RectCallout_Fusion,
  ShapeType_OvalCallout_Fusion,
  ShapeType_LeftArrow_Fusion,
  ShapeType_LeftRightArrow_Fusion,
  /**
   * Declared last with no explicit value, it gets 100, the number of constants before it.
   */
  ShapeType_ShapesCount;

  public final int swigValue() {
    return swigValue;
  }

  public static ShapeType swigToEnum(int swigValue) {
    ShapeType[] swigValues = ShapeType.class.getEnumConstants();
    // Fast path: since values match positions, index 5 returns ShapeType_Star5 without scanning;
    // the bounds check keeps negative or too-large inputs from throwing
    // ArrayIndexOutOfBoundsException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Reached only when the indexed constant has a different value; with this numbering it finds
    // nothing for inputs such as -1 or 101, which fall through to the throw.
    for (ShapeType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ShapeType.class + " with value " + swigValue);
  }

  private ShapeType() {
    // Post-increment: this constant takes the current counter and leaves it one higher for the
    // next.
    this.swigValue = SwigNext.next++;
  }

  private ShapeType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private ShapeType(ShapeType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  // Value given to the next constant declared without an explicit one.
  private static class SwigNext {
    /**
     * Kept in a nested class because an enum constructor may not read the enum's own non-constant
     * static fields; the nested class is initialized when the first constant's constructor touches
     * it.
     */
    private static int next = 0;
  }
}

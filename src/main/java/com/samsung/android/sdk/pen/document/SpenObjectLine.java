package com.samsung.android.sdk.pen.document;

import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.sdk.pen.SpenError;

/**
 * A line shape backed by a native object reached through getHandle(). Most methods check their
 * arguments in Java and then report native failures through SpenError.
 */
public final class SpenObjectLine extends SpenObjectShapeBase
{
    public static final int TYPE_STRAIGHT       = 0;
    public static final int TYPE_ELBOW          = 1;
    public static final int TYPE_CURVE          = 2;
    /**
     * Exclusive upper bound for the valid type range. Types 0 to 2 are accepted.
     */
    private static final int LINE_TYPE_MAX      = 3;

    public static final int CONNECTOR_BEGIN     = 0;
    public static final int CONNECTOR_END       = 1;

    /**
     * A snapshot of line geometry filled in by native code. The connector, control and line fields
     * are set through the package-private fields, not through constructors.
     */
    public static class Properties
    {
        PointF beginConnector;
        PointF endConnector;
        RectF beginShapeRect;
        RectF endShapeRect;
        float beginShapeDegree;
        float endShapeDegree;
        int startDirection;
        int type;

        int changedControlPointIndex;
        PointF changedControlPoint;
        PointF[] controlPoints;
        int controlPointCount;

        RectF lineRect;
        PointF lineBeginPos;
        PointF lineEndPos;
        PointF[] lineControlPoints;

        float degree;

        private Properties()
        {
        }

        /**
         * Sets the connector of the begin.
         * 
         * @param point
         *            The position of the connector of the begin without
         *            rotation ( center based).
         * @param boundRect
         *            The rectangle of the bound of the connected shape.
         * @param degree
         *            The rotation of the connected shape.
         * @see #getConnectorPosition(int)
         */
        public void setBeginConnector(PointF point, RectF boundRect, float degree)
        {
            if (point == null)
            {
                throw new IllegalArgumentException("point can not be null.");
            }

            // initialize
            this.beginConnector = point;
            // The connector point is stored by reference and not copied, so a later change to the
            // caller's point changes these properties too.
            this.beginShapeRect = boundRect;
            this.beginShapeDegree = degree;
            // Reset to -1 so that no control point is flagged as changed after a connector moves,
            // and the rotation is cleared to 0.
            this.changedControlPointIndex = -1;
            this.degree = 0;
        }

        /**
         * Sets the connector of the end.
         * 
         * @param point
         *            The position of the connector of the end without
         *            rotation ( center based).
         * @param boundRect
         *            The rectangle of the bound of the connected shape.
         * @param degree
         *            The rotation of the connected shape.
         * @see #getConnectorPosition(int)
         */
        public void setEndConnector(PointF point, RectF boundRect, float degree)
        {
            if (point == null)
            {
                throw new IllegalArgumentException("point can not be null.");
            }

            // initialize
            this.endConnector = point;
            this.endShapeRect = boundRect;
            this.endShapeDegree = degree;
            this.changedControlPointIndex = -1;
            this.degree = 0;
        }

        /**
         * Sets the control point of the line.
         * 
         * @param index
         *            The index of the control point. Its value should be
         *            0 to ( control point count - 1 ).
         * @param point
         *            New control point.
         */
        public void setControlPoint(int index, PointF point)
        {
            // The range is checked against the controlPointCount held in this snapshot, not the
            // live line.
            if (index < 0 || index >= this.controlPointCount)
            {
                throw new IndexOutOfBoundsException("index(" + index + ") is out of range. "
                        + "(control point count = " + this.controlPointCount + ")");
            }
            if (point == null)
            {
                throw new IllegalArgumentException("point can not be null.");
            }

            // Only one changed control point is recorded, so a second call replaces the first.
            this.changedControlPointIndex = index;
            this.changedControlPoint = point;
        }

        /**
         * Sets rectangle of the bound of the line.
         * 
         * @param rect
         *            The rectangle of the bound of the line.
         */
        public void setRect(RectF rect)
        {

            if (rect == null)
            {
                throw new IllegalArgumentException("rect can not be.");
            }
            // dataAdjust right
            if (Math.abs(rect.left - rect.right) < 1)
            {
                rect.right += 1;
            }
            // dataAdjust bottom
            if (Math.abs(rect.top - rect.bottom) < 1)
            {
                rect.bottom += 1;
            }

            float width = 0F;
            // The scale factor stays 0 when the old extent is zero, which collapses every point to
            // rect.left or rect.top. For example, an old width of 10 and a new width of 20 give
            // width = 2, so a point 3 units from the old left edge lands 6 units from rect.left.
            if(lineRect.right - lineRect.left != 0){
                width = (rect.right - rect.left) / (lineRect.right - lineRect.left);
            }
            float height = 0F;
            if(lineRect.bottom - lineRect.top != 0){
                height= (rect.bottom - rect.top) / (lineRect.bottom - lineRect.top);
            }

            // scale the points from the old bound into the new one
            this.beginConnector.x = rect.left + (this.lineBeginPos.x - this.lineRect.left)
                    * width;
            this.beginConnector.y = rect.top + (this.lineBeginPos.y - this.lineRect.top)
                    * height;

            this.endConnector.x = rect.left + (this.lineEndPos.x - this.lineRect.left)
                    * width;
            this.endConnector.y = rect.top + (this.lineEndPos.y - this.lineRect.top)
                    * height;

            for (int i = 0; i < this.controlPointCount; i++)
            {
                this.controlPoints[i].x = rect.left + (this.lineControlPoints[i].x
                        - this.lineRect.left) * width;
                this.controlPoints[i].y = rect.top + (this.lineControlPoints[i].y
                        - this.lineRect.top) * height;
            }

            // we use changedControlPointIndex for calculate
            this.changedControlPointIndex = 0;
            if (this.controlPoints != null)
            {
                this.changedControlPoint = this.controlPoints[0];
            }

        }

    }

    SpenObjectLine()
    {
        // 8 is passed unchanged to the base constructor for every line.
        super(8);
    }

    public SpenObjectLine(int type, PointF start, PointF end)
    {
        super(8);
        if (type < 0 || type >= LINE_TYPE_MAX)
        {
            throw new IllegalArgumentException("Unknown type");
        }
        if (start == null || end == null)
        {
            throw new IllegalArgumentException("startPoint or endPoint is null.");
        }
        // The handle comes from the base constructor, so super(8) must run before the native init.
        if (!ObjectLine_init2(getHandle(), type, start, end))
        {
            throwUncheckedException(SpenError.getError());
        }
    }

    public SpenObjectLine(int type, PointF start, PointF end, boolean createDefaultControlPoint)
    {
        super(8);
        if (type < 0 || type >= LINE_TYPE_MAX)
        {
            throw new IllegalArgumentException("Unknown type");
        }
        if (start == null || end == null)
        {
            throw new IllegalArgumentException("startPoint or endPoint is null.");
        }
        if (!ObjectLine_init3(getHandle(), type, start, end, createDefaultControlPoint))
        {
            throwUncheckedException(SpenError.getError());
        }
    }

    private void throwUncheckedException(int errorCode)
    {
        // 19: the object is already closed
        if (errorCode == 19)
        {
            throw new SpenAlreadyClosedException(
                    "SpenObjectLine(" + this + ") is already closed");
        }

        SpenError.ThrowUncheckedException(errorCode);
    }

    @Override
    public void copy(SpenObjectBase source)
    {
        if (source == null)
        {
            throw new IllegalArgumentException("source is null.");
        }
        if (!ObjectLine_copy(getHandle(), source, source.getHandle()))
        {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Sets the position of the connector.
     * 
     * @param which
     *            Specifies which connector to modify. Its value can be
     *            {@link #CONNECTOR_BEGIN} or {@link #CONNECTOR_END}.
     * @param position
     *            The position of the connector without rotation ( center based).
     * @see #getConnectorPosition(int)
     */
    public void setConnectorPosition(int which, PointF position)
    {
        if (which != CONNECTOR_BEGIN && which != CONNECTOR_END)
        {
            throw new IllegalArgumentException("connector(" + which + ") is invalid.");
        }

        if (position == null)
        {
            throw new IllegalArgumentException("point is null.");
        }
        if (!ObjectLine_setConnectorPosition(getHandle(), which, position))
        {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Gets the position of the connector.
     * 
     * @param which
     *            Specifies which connector to get. Its value can be
     *            {@link #CONNECTOR_BEGIN} or {@link #CONNECTOR_END}.
     * @return The position of the connector without rotation ( center based).
     * @see #setConnectorPosition(int, PointF)
     * @see #getConnectorPosition(int, float)
     */
    public PointF getConnectorPosition(int which)
    {
        if (which != CONNECTOR_BEGIN && which != CONNECTOR_END)
        {
            throw new IllegalArgumentException("connector(" + which + ") is invalid.");
        }

        return ObjectLine_getConnectorPosition(getHandle(), which);
    }

    /**
     * Gets the position of the connector with rotation degree.
     * 
     * @param which
     *            Specifies which connector to get. Its value can be
     *            {@link #CONNECTOR_BEGIN} or {@link #CONNECTOR_END}.
     * @param degree
     *            The rotation degree of the line.
     * @return The position of the connector with rotation degree ( center
     *         based).
     * @see #setConnectorPosition(int, PointF)
     * @see #getConnectorPosition(int)
     */
    public PointF getConnectorPosition(int which, float degree)
    {
        if (which != CONNECTOR_BEGIN && which != CONNECTOR_END)
        {
            throw new IllegalArgumentException("connector(" + which + ") is invalid.");
        }

        return ObjectLine_getConnectorPositionWithRotation(getHandle(), which, degree);
    }

    /**
     * Connects the line to the specified object.
     * 
     * @param which
     *            Specifies which connector to modify. Its value can be
     *            {@link #CONNECTOR_BEGIN} or {@link #CONNECTOR_END}.
     * @param target
     *            The target object to connect to.
     * @param index
     *            The index of the connection point of the target object to
     *            be connected. Its value should be 0 or more and less
     *            than the magnetic connection point count of the
     *            target object. See {@link SpenObjectShapeBase#getMagneticConnectionPointCount()}
     * @see #disconnect(int)
     */
    public void connect(int which, SpenObjectShapeBase target, int index)
    {
        if (which != CONNECTOR_BEGIN && which != CONNECTOR_END)
        {
            throw new IllegalArgumentException("connector(" + which + ") is invalid.");
        }
        if (target == null)
        {
            throw new IllegalArgumentException("targetShape is null.");
        }
        // The index is checked against the target's current magnetic point count before the native
        // connect.
        if (index < 0 || index >= target.getMagneticConnectionPointCount())
        {
            throw new IndexOutOfBoundsException(
                    "indexOfTargetMagneticConnectionPoint(" + index + ") is invalid.");
        }
        if (!ObjectLine_connect3(getHandle(), which, target, target.getHandle(), index))
        {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Disconnects the line from the connected object.
     * 
     * @param which
     *            Specifies which connector to disconnect. Its value can be
     *            {@link #CONNECTOR_BEGIN} or {@link #CONNECTOR_END}.
     * @see #connect(int, SpenObjectShapeBase, int)
     */
    public void disconnect(int which)
    {
        if (which != CONNECTOR_BEGIN && which != CONNECTOR_END)
        {
            throw new IllegalArgumentException("connector(" + which + ") is invalid.");
        }
        if (!ObjectLine_disconnect(getHandle(), which))
        {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Gets the connected object.
     * 
     * @param which
     *            Specifies which connector to get. Its value can be
     *            {@link #CONNECTOR_BEGIN} or {@link #CONNECTOR_END}.
     * @return The connected object.
     * @see #setConnectorPosition(int, PointF)
     * @see #getConnectorPosition(int)
     * @see #getConnectorPosition(int, float)
     * @see #connect(int, SpenObjectShapeBase, int)
     * @see #disconnect(int)
     */
    public SpenObjectShapeBase getConnectedObject(int which)
    {
        if (which != CONNECTOR_BEGIN && which != CONNECTOR_END)
        {
            throw new IllegalArgumentException("connector(" + which + ") is invalid.");
        }
        return ObjectLine_getConnectedObject(getHandle(), which);
    }

    /**
     * Sets the line type.
     * 
     * @param type
     *            The line type. Its value can be {@link #TYPE_STRAIGHT} or
     *            {@link #TYPE_ELBOW} or {@link #TYPE_CURVE}.
     * @see #getLineType()
     */
    public void setLineType(int type)
    {
        if (type < 0 || type >= LINE_TYPE_MAX)
        {
            throw new IllegalArgumentException("type(" + type + ") is unknown type.");
        }
        if (!ObjectLine_setLineType(getHandle(), type))
        {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Gets the line type.
     * 
     * @return The line type. Its value can be {@link #TYPE_STRAIGHT} or
     *         {@link #TYPE_ELBOW} or {@link #TYPE_CURVE}.
     * @see #setLineType(int)
     */
    public int getLineType()
    {
        return ObjectLine_getLineType(getHandle());
    }

    /**
     * Gets a control point of the line.
     * 
     * @param index
     *            The index of the control point.
     * @return The control point.
     * 
     * @see #getControlPointCount()
     */
    public PointF getControlPoint(int index)
    {
        // The count is read again from the native side for the message, so it can differ from the
        // value that was checked.
        if (index < 0 || index >= getControlPointCount())
        {
            throw new IndexOutOfBoundsException("index(" + index + ") is out of range. " +
                    "(control point count = " + ObjectLine_getControlPointCount(getHandle()) + ")");
        }


        return ObjectLine_getControlPoint(getHandle(), index);
    }

    /**
     * Gets a control point of the line with rotation degree.
     * 
     * @param index
     *            The index of the control point.
     * @param degree
     *           The rotation degree of the line.
     * 
     * @return The control point.
     * 
     */
    public PointF getControlPoint(int index, float degree)
    {
        if (index < 0 || index >= getControlPointCount())
        {
            throw new IndexOutOfBoundsException("index(" + index + ") is out of range. " +
                    "(control point count = " + ObjectLine_getControlPointCount(getHandle()) + ")");
        }


        return ObjectLine_getControlPointWithRotation(getHandle(), index, degree);
    }

    /**
     * Gets count of control points of the line.
     * 
     * @return count of control points.
     */
    public int getControlPointCount()
    {
        return ObjectLine_getControlPointCount(getHandle());
    }

    /**
     * Moves the control point of the line.
     * 
     * @param targetIndex
     *            The index of the control point. Its value should be 0 to ({@link #getControlPointCount()} -1).
     * @param point
     *            The new position of the control point.
     */
    public void moveControlPoint(int targetIndex, PointF point)
    {

        if (targetIndex < 0 || targetIndex >= getControlPointCount())
        {
            throw new IndexOutOfBoundsException("index(" + targetIndex + ") is out of range. "
                    + "(control point count = " + ObjectLine_getControlPointCount(getHandle()) + ")");
        }

        if (point == null)
        {
            throw new IllegalArgumentException("point is null.");
        }
        if (!ObjectLine_moveControlPoint(getHandle(), targetIndex, point))
        {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Gets the path information of the line.
     */
    public SpenPath getPath()
    {
        return ObjectLine_getPath(getHandle());
    }

    /**
     * Gets the path information of the line with rotation degree.
     */
    public SpenPath getPath(float degree)
    {
        return ObjectLine_getPathWithRotation(getHandle(), degree);
    }

    /**
     * <p>
     * Gets the Properties information of the line.
     * Please use some methods connect, disconnect, getConnectedObject, moveControlPoint, setRect etc methods
     * instead of following usage.
     * <ul>
     * <li>{@link #connect(int, SpenObjectShapeBase, int)}
     * <li>{@link #disconnect(int)}
     * <li>{@link #getConnectedObject(int)}
     * <li>{@link #moveControlPoint(int, PointF)}
     * <li>{@link Properties#setRect(RectF)}
     * </ul>
     *
     */
    public Properties getProperties()
    {
        Properties property = new Properties();
        ObjectLine_getProperties(getHandle(), property);

        // If native code leaves any line geometry unset, it is rebuilt here from the connectors so
        // that setRect has a reference frame.
        if (property.lineRect == null || property.lineBeginPos == null
                || property.lineEndPos == null
                || property.lineControlPoints == null)
        {
            // In this case, based on center point and begin, end connector and degree set.
            PointF start = new PointF(property.beginConnector.x, property.beginConnector.y);
            PointF end = new PointF(property.endConnector.x, property.endConnector.y);
            if (property.degree != 0)
            {
                PointF center = new PointF(
                        (property.beginConnector.x + property.endConnector.x) / 2,
                        (property.beginConnector.y + property.endConnector.y) / 2);

                double sin, cos;
                // Rotates by the negative of degree around the connectors' midpoint, which undoes
                // the line's rotation. For example, at degree 90 a connector at (1,0) from the
                // center moves to (0,-1).
                double radians = Math.PI * ((0 - property.degree) / 180.0);
                cos = Math.cos(radians);
                sin = Math.sin(radians);

                float temp1X = property.beginConnector.x - center.x;
                float temp1Y = property.beginConnector.y - center.y;
                start.x = (float) (temp1X * cos - temp1Y * sin) + center.x;
                start.y = (float) (temp1X * sin + temp1Y * cos) + center.y;

                float temp2X = property.endConnector.x - center.x;
                float temp2Y = property.endConnector.y - center.y;
                end.x = (float) (temp2X * cos - temp2Y * sin) + center.x;
                end.y = (float) (temp2X * sin + temp2Y * cos) + center.y;
            }

            // Bounding box of the two unrotated endpoints, built with min and max.
            property.lineRect = new RectF();
            property.lineRect.left = start.x;
            property.lineRect.right = start.x;
            property.lineRect.top = start.y;
            property.lineRect.bottom = start.y;
            if (property.lineRect.left > end.x)
            {
                property.lineRect.left = end.x;
            }
            if (property.lineRect.right < end.x)
            {
                property.lineRect.right = end.x;
            }
            if (property.lineRect.top > end.y)
            {
                property.lineRect.top = end.y;
            }
            if (property.lineRect.bottom < end.y)
            {
                property.lineRect.bottom = end.y;
            }
            // Same widening to at least 1 unit as setRect, so a horizontal or vertical line still
            // has a non-zero divisor there.
            if (Math.abs(property.lineRect.left - property.lineRect.right) < 1)
            {
                property.lineRect.right += 1;
            }
            if (Math.abs(property.lineRect.top - property.lineRect.bottom) < 1)
            {
                property.lineRect.bottom += 1;
            }

            // Uses the unrotated endpoints, in the same frame as lineRect.
            property.lineBeginPos = new PointF(start.x, start.y);
            property.lineEndPos = new PointF(end.x, end.y);
            // Three slots are allocated. When controlPoints is present, its first three entries
            // are copied, so controlPoints must hold at least three points.
            property.lineControlPoints = new PointF[3];

            if (property.controlPoints != null)
            {
                property.lineControlPoints[0] = new PointF(property.controlPoints[0].x,
                        property.controlPoints[0].y);
                property.lineControlPoints[1] = new PointF(property.controlPoints[1].x,
                        property.controlPoints[1].y);
                property.lineControlPoints[2] = new PointF(property.controlPoints[2].x,
                        property.controlPoints[2].y);
            }
        }
        return property;
    }

    String getAdvancedPenSetting()
    {
        return ObjectLine_getAdvancedPenSetting(getHandle());
    }

    void setAdvancedPenSetting(String setting)
    {
        if (!ObjectLine_setAdvancedPenSetting(getHandle(), setting))
        {
            throwUncheckedException(SpenError.getError());
        }
    }

    void setDefaultPenName(String name)
    {
        if (!ObjectLine_setDefaultPenName(getHandle(), name))
        {
            throwUncheckedException(SpenError.getError());
        }
    }

    void setPenName(String name)
    {
        if (!ObjectLine_setPenName(getHandle(), name))
        {
            throwUncheckedException(SpenError.getError());
        }
    }

    String getDefaultPenName()
    {
        return ObjectLine_getDefaultPenName(getHandle());
    }

    String getPenName()
    {
        return ObjectLine_getPenName(getHandle());
    }

    /**
     * Builds a path from a properties snapshot without needing a line object.
     */
    public static SpenPath makePath(Properties properties)
    {
        if (properties == null)
        {
            throw new IllegalArgumentException("properties is null.");
        }
        return ObjectLine_makePath(properties);
    }

    public static SpenPath makePath(Properties properties, float degree)
    {
        if (properties == null)
        {
            throw new IllegalArgumentException("properties is null.");
        }
        return ObjectLine_makePathWithRotation(properties, degree);
    }

    private native boolean ObjectLine_init1(int handle);
    private native boolean ObjectLine_init2(int handle, int type, PointF startPoint,
            PointF endPoint);
    private native boolean ObjectLine_init3(int handle, int type, PointF startPoint,
            PointF endPoint, boolean createDefaultControlPoint);
    private native PointF ObjectLine_getConnectorPosition(int handle, int which);
    private native PointF ObjectLine_getConnectorPositionWithRotation(int handle, int which,
            float degree);
    private native boolean ObjectLine_setConnectorPosition(int handle, int which,
            PointF position);
    private native boolean ObjectLine_connect1(int handle, int which,
            SpenObjectShapeBase target, int dummy, PointF position);
    private native boolean ObjectLine_connect2(int handle, int which,
            SpenObjectShapeBase target, int dummy, boolean autoMove);
    private native boolean ObjectLine_connect3(int handle, int which,
            SpenObjectShapeBase target, int dummy, int index);
    private native boolean ObjectLine_disconnect(int handle, int which);
    private native SpenObjectShapeBase ObjectLine_getConnectedObject(int handle, int which);
    private native boolean ObjectLine_copy(int handle, SpenObjectBase source, int dummy);
    private native boolean ObjectLine_setLineType(int handle, int type);
    private native int ObjectLine_getLineType(int handle);
    private native int ObjectLine_getControlPointCount(int handle);
    private native PointF ObjectLine_getControlPoint(int handle, int index);
    private native PointF ObjectLine_getControlPointWithRotation(int handle, int index, float degree);
    private native boolean ObjectLine_moveControlPoint(int handle, int targetIndex,
            PointF point);
    private native SpenPath ObjectLine_getPath(int handle);
    private native SpenPath ObjectLine_getPathWithRotation(int handle, float degree);
    private native Properties ObjectLine_getProperties(int handle, Properties property);
    private native String ObjectLine_getDefaultPenName(int handle);
    private native String ObjectLine_getPenName(int handle);
    private native String ObjectLine_getAdvancedPenSetting(int handle);
    private native boolean ObjectLine_setAdvancedPenSetting(int handle, String json);
    private native boolean ObjectLine_setDefaultPenName(int handle, String name);
    private native boolean ObjectLine_setPenName(int handle, String name);
    private static native SpenPath ObjectLine_makePath(Properties properties);
    private static native SpenPath ObjectLine_makePathWithRotation(Properties properties, float degree);

}

/*
 * Turns a set of hand-drawn input strokes into a morph toward recognized output strokes such as
 * shapes, lines and arrows. It pairs input points with target points and interpolates each pair
 * over an animation progress value. The public add method picks a pairing strategy from the mode
 * given at construction, or, in the default case, from the shape type. Each strategy appends
 * StrokeAnimator entries to one shared list. getAnimationStroke then passes an eased progress
 * value to every animator and collects the strokes visible at that moment. CirclePointQueue,
 * EdgeMatchingAnimationGenerator, AnimationPointGenerator and Line do the point matching and
 * geometry, and animators accumulate across add calls because nothing here clears the list.
 */
package com.samsung.android.sdk.pen.engineimpl.recognition;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.shapeeffect.SpenLineStyleEffect;
import com.samsung.android.sdk.pen.util.Profiler;
import com.samsung.android.sdk.pen.util.StopWatch;

import java.util.ArrayList;

public class SpenStrokeAnimation {
    /**
     * Values for the constructor's animationMode; add switches on them, and any value without its
     * own case, MODE_MIX included, falls through to the shape-type dispatch in
     * addAutoAnimationStroke.
     */
    public static final int MODE_NEAREST_POINT_MATCHING     = 1;
    public static final int MODE_LINEAR            = 2;
    public static final int MODE_DOT               = 3;
    public static final int MODE_MULTIDOT          = 4;
    public static final int MODE_CIRCLE            = 5;
    public static final int MODE_HORIZONTAL_LINE   = 6;
    public static final int MODE_VERTICAL_LINE     = 7;
    public static final int MODE_DIAGONAL_LINE     = 8;
    public static final int MODE_HALF_MID          = 9;
    public static final int MODE_SAND              = 10;
    public static final int MODE_MIX               = 11;
    public static final int MODE_PROFILE           = 12;
    /**
     * Shape-type codes returned by getArrowType and accepted by addAutoAnimationStroke; they sit
     * far above the numeric shape types that switch otherwise lists (2 to 80), so the two ranges
     * cannot overlap.
     */
    public static final int SHAPE_TYPE_ARROW = 100001;
    public static final int SHAPE_TYPE_DOUBLE_ARROW = 100002;

    private static final String TAG = "SpenStrokeAnimation";

    /**
     * Start value for the minimum searches in this class; because getDistance returns squared
     * distance, a candidate only beats it when it lies less than 1000 units away (1000 squared is
     * 1e6).
     */
    private static final float MAX_DISTANCE = 1000000.0f;

    private static final boolean TRACKING = false;
    private static final boolean FIXED_WIDTH = true;
    /**
     * Caps the width passed to addArrowHead; with the cap at 70, the head is 1.5 × 70 = 105 units
     * long and 70 units wide for any larger input.
     */
    private static final float ARROW_HEAD_MAX = 70;
    private static final float ARROW_HEAD_HEIGHT = 1.5f;
    private static final float ARROW_HEAD_WIDTH = 1.f;
    private static final boolean POINTMATCHLOG = false;
    /**
     * Cursor over a fixed point array. mIndex is the array slot actually read, while mPivot is an
     * unbounded logical position used to decide when a walk has ended. mStart is where reset
     * returns to, and mReverse sets the direction of next.
     */
    private class CirclePointQueue{
        public PointF[] mPoints;
        public int mPivot;
        public int mStart;
        public boolean mReverse;
        public int mIndex;
        boolean mIsCycle;
        public CirclePointQueue(PointF[] points){
            // Treats the array as a closed loop when its first and last points have equal
            // coordinates, since PointF.equals compares x and y.
            this(points,points[0].equals(points[points.length-1]));
        }
        public CirclePointQueue(PointF[] points, boolean isCycle){
            mPoints = points;
            mPivot = 0;
            mStart = 0;
            mReverse = false;
            mIndex = 0;
            mIsCycle = isCycle;
        }
        /**
         * Moves one step backward. In a cycle the index wraps to the last slot; otherwise it is
         * clamped at 0, while mPivot keeps going negative so isEnded still sees the walk leave the
         * array. With 5 points and index 0, a cycle gives index 4 and a non-cycle gives 0 with
         * pivot -1.
         */
        private void down(){
            mPivot--;
            mIndex--;
            if(mIndex<0)
                if(mIsCycle)
                    mIndex = mPoints.length - 1;
                else
                    mIndex = 0;
        }
        /**
         * Mirror of down: wraps to 0 in a cycle, otherwise clamps at the last slot while mPivot
         * runs past the end.
         */
        private void up(){
            mPivot++;
            mIndex++;
            if(mIndex>=mPoints.length)
                if(mIsCycle)
                    mIndex = 0;
                else
                    mIndex = mPoints.length - 1;
        }
        public PointF getPoint(){
            return mPoints[mIndex];
        }
        /**
         * Returns the squared gap between the first point and the first later point that differs
         * from it, stopping at the last index; for (0,0),(0,0),(3,4) it skips index 1 and returns
         * 25. Callers use it as the target's point spacing when thinning input.
         */
        public float getPointDistance() {
            int i = 1;
            while (mPoints[0].equals(mPoints[i]) && i < mPoints.length - 1) {
                i++;
            }
            return getDistance(mPoints[0],mPoints[i]);
        }
        /**
         * In a cycle the walk ends after a full lap from mStart in the current direction, or once
         * the pivot has moved the opposite way past mStart. With 10 points and mStart 3, a forward
         * walk ends at pivot 13 and a reverse walk at pivot -7. A non-cycle ignores mStart and
         * ends once the pivot leaves 0..length-1.
         */
        public boolean isEnded(){
            if(mIsCycle)
                return (mReverse && mPivot<=mStart-mPoints.length) || (!mReverse && mPivot>=mStart+mPoints.length) || (mReverse && mPivot>mStart) || (!mReverse && mPivot<mStart);
            return (mPivot<0 || mPivot>=mPoints.length);
        }
        public void next(){
            if(mReverse){
                down();
            } else {
                up();
            }
        }
        /**
         * Advances until two consecutive reads return equal points, so the queue stops on the
         * second copy of a repeated point; setEdges records each such stop as an edge index.
         */
        public void nextEdge(){
            PointF pointF = getPoint();
            next();
            while (!isEnded() && !getPoint().equals(pointF)) {
                pointF = getPoint();
                next();
            }
        }
        /**
         * Puts both the logical pivot and the read slot back at mStart. Direction is left
         * unchanged.
         */
        public void reset(){
            mPivot = mStart;
            mIndex = mStart;
        }
        /**
         * Maps a logical pivot back into the array by wrapping. With 8 points, pivot 10 reads slot
         * 2 and pivot -3 reads slot -3 % 8 + 8 = 5.
         */
        public void setPivot(int pivot){
            mPivot = pivot;
            if (pivot >= mPoints.length)
                mIndex = pivot % mPoints.length;
            else if (pivot < 0)
                mIndex = pivot % mPoints.length + mPoints.length;
            else
                mIndex = pivot;
        }
    }
    /**
     * Pairs chained input strokes with one closed target outline by lining up the target's edges
     * with the input points nearest to them. The constructor does all the work in a fixed order.
     * It thins each input stroke, chains the strokes by nearest endpoints, finds edges and the
     * walk direction, and then walks both sequences together. It leaves one pair of equal-length
     * arrays per input stroke in mStartPointList and mEndPointList.
     */
    private class EdgeMatchingAnimationGenerator{
        ArrayList<PointF> mInputPoints;
        int[] mInputSplits; // index end of line
        /**
         * For each edge, in walk order, the index in mInputPoints of the input point nearest to
         * that edge's target point; mDstEdgeIndex holds the target index of the same edge at the
         * same position.
         */
        int[] mInputEdges; // inputIndexEdge

        /**
         * Number of edges found by setEdges; the walk in matchPoints wraps edgeIndex at this
         * count.
         */
        int mCountEdge;
        int[] mDstEdgeIndex; // dstIndexEdge;
        CirclePointQueue mDstPointQueue;

        ArrayList<PointF[]> mStartPointList;
        ArrayList<PointF[]> mEndPointList;
        RectF mBound = new RectF();

        public EdgeMatchingAnimationGenerator(ArrayList<SpenObjectStroke> inputStrokeList, SpenObjectStroke output) {
            // Built as a cycle whether or not the target's endpoints match, so the walk can start
            // anywhere on the outline and go round it once.
            mDstPointQueue = new CirclePointQueue(output.getPoints(),true);
            mStartPointList = new ArrayList<>();
            mEndPointList = new ArrayList<>();
            ArrayList<PointF[]> inputPointsList = new ArrayList<>();
            for (SpenObjectStroke inputStroke : inputStrokeList) {
                // Both sides of reducePoints' comparison are squared, so an input point is kept
                // only once it is farther from the last kept point than the target's first point
                // spacing.
                inputPointsList.add(reducePoints(inputStroke.getPoints(),mDstPointQueue.getPointDistance()));
                mBound.union(inputStroke.getRect());
            }
            // The order is required: sortPointList fills mInputPoints and mInputSplits, setEdges
            // needs mInputPoints to find the nearest input per edge and sets the queue direction,
            // and matchPoints uses all of them.
            sortPointList(inputPointsList);
            setEdges();
            matchPoints();
        }

        /**
         * Finds the target point nearest the first chained input point, then walks input and
         * target together. At each step it records one pair and advances whichever side is farther
         * from the next edge's target point, or both. Pairs are cut into a new segment each time
         * the input crosses the end of a stroke.
         */
        private void matchPoints() {
            mDstPointQueue.mStart = mDstEdgeIndex[mDstEdgeIndex.length-1];
            mDstPointQueue.reset();
            int index = -1;
            float distance = MAX_DISTANCE;
            // Scans from the last edge to just before the first edge in the chosen direction, so
            // the start is picked only on that stretch. With a single edge, both indexes are the
            // same, the scan never runs and the method logs and produces no pairs.
            while (mDstPointQueue.mIndex != mDstEdgeIndex[0]) {
                float d = getDistance(mInputPoints.get(0), mDstPointQueue.getPoint());
                if (distance > d) {
                    distance = d;
                    index = mDstPointQueue.mIndex;
                }
                mDstPointQueue.next();
            }

            if (index != -1) {
                mDstPointQueue.mStart = index;
                mDstPointQueue.reset();
                ArrayList<PointF> startP = new ArrayList<>();
                ArrayList<PointF> endP = new ArrayList<>();
                // d is the target point of the edge both sides are heading for; tempDist and
                // toDist are the squared distances of the current input and target points to it.
                PointF d  = mDstPointQueue.mPoints[mDstEdgeIndex[0]];
                float tempDist = getDistance(mInputPoints.get(0),d);
                float toDist = getDistance(mDstPointQueue.getPoint(),d);
                int cycled = 0;
                int edgeIndex = 0;
                boolean isInputEnd = false;
                boolean isToEnd = false;
                int splitIndex = 0;
                while (true) {
                    // Flushes a segment once the input index passes the current stroke's last
                    // index. With splits {4, 9}, reaching input index 5 emits the pairs made for
                    // input 0..4 and starts a new segment.
                    if (splitIndex < mInputSplits.length && cycled > mInputSplits[splitIndex]) {
                        mStartPointList.add(startP.toArray(new PointF[startP.size()]));
                        mEndPointList.add(endP.toArray(new PointF[endP.size()]));
                        startP.clear();
                        endP.clear();
                        splitIndex++;
                    }
                    startP.add(mInputPoints.get(cycled));
                    endP.add(mDstPointQueue.getPoint());

                    // Both flags stick once set, and the loop stops only when both are set, so the
                    // last recorded pair holds the final input point and the target point where
                    // the lap ended.
                    if(cycled == mInputPoints.size()-1)
                        isInputEnd = true;
                    if(mDstPointQueue.isEnded())
                        isToEnd = true;
                    if (isInputEnd && isToEnd)
                        break;
                    // Both sides sit on the current edge at once, so the walk steps past it on
                    // each side that has not ended and aims at the next edge.
                    if (cycled == mInputEdges[edgeIndex] && mDstPointQueue.mIndex == mDstEdgeIndex[edgeIndex]) {
                        // both reached the current edge, move on to the next edge
                        if (!isInputEnd)
                            cycled += 1;
                        if (!isToEnd)
                            mDstPointQueue.next();
                        edgeIndex++;
                        // Wraps to edge 0 after the last edge, so the target side heads back to
                        // where the lap began.
                        if (edgeIndex == mCountEdge)
                            edgeIndex = 0;
                        d = mDstPointQueue.mPoints[mDstEdgeIndex[edgeIndex]];
                        tempDist = getDistance(mInputPoints.get(cycled), d);
                        toDist = getDistance(mDstPointQueue.getPoint(), d);
                        continue;
                    }
                    // The input has reached the edge first and waits there while the target
                    // advances. If the target has already ended, the walk stops and logs.
                    if (cycled == mInputEdges[edgeIndex]) {
                        if (!isToEnd) {
                            mDstPointQueue.next();
                            continue;
                        }
                        Log.e(TAG, "Input reach edges and dst ended");
                        break;
                    }
                    // The target has reached the edge first and waits while the input advances. If
                    // the input has already ended, the walk stops and logs.
                    if (mDstPointQueue.mIndex == mDstEdgeIndex[edgeIndex]) {
                        if (!isInputEnd) {
                            cycled += 1;
                            continue;
                        }
                        Log.e(TAG, "Dst reach edges and input ended");
                        break;
                    }
                    // Once one side has ended, only the other one moves.
                    if (isInputEnd) {
                        mDstPointQueue.next();
                    } else if (isToEnd) {
                        cycled += 1;
                    } else {
                        // Advances the side farther from the edge point, and both when they tie.
                        // With tempDist 50 and toDist 30 the input steps; if its new distance is
                        // 20, which is ≤ 30, the target steps too in the same pass. With tempDist
                        // 10 and toDist 30 only the target steps.
                        if (tempDist >= toDist) {
                            cycled += 1;
                            tempDist = getDistance(mInputPoints.get(cycled), d);
                        }
                        if (tempDist <= toDist) {
                            mDstPointQueue.next();
                            toDist = getDistance(mDstPointQueue.getPoint(), d);
                        }
                    }
                }
                // Emits the pairs made since the last split as the final segment.
                if (startP.size() > 0) {
                    mStartPointList.add(startP.toArray(new PointF[startP.size()]));
                    mEndPointList.add(endP.toArray(new PointF[endP.size()]));
                }
            }
            else
                Log.e(TAG, "matchPoints cannot find min Distance point");
        }

        /**
         * Collects edge indexes by walking the queue one lap with nextEdge. For each edge it finds
         * the nearest input point, and on ties the higher input index wins because j counts down
         * with a strict comparison. The edge whose nearest input comes earliest becomes edge 0,
         * and the neighbouring edges decide whether edges are listed forward or backward and
         * whether the queue runs in reverse.
         */
        private void setEdges() {
            mCountEdge = 0;
            // Sized to the point count, which bounds the number of edges because each nextEdge
            // call consumes at least one step.
            int[] edge = new int[mDstPointQueue.mPoints.length];
            mDstPointQueue.reset();
            // The first call moves from slot 0 to the first repeated point; after that, each index
            // is recorded before stepping to the next one, until the lap ends.
            mDstPointQueue.nextEdge();
            while (!mDstPointQueue.isEnded()) {
                edge[mCountEdge] = mDstPointQueue.mIndex;
                mDstPointQueue.nextEdge();
                mCountEdge++;
            }
            mInputEdges = new int[mCountEdge];
            mDstEdgeIndex = new int[mCountEdge];
            int[] nearInput = new int[mCountEdge];
            for (int i = 0; i < mCountEdge; i++) {
                float near = MAX_DISTANCE;
                for ( int j = mInputPoints.size() - 1 ; j >= 0 ; j--) {
                    float d = getDistance(mDstPointQueue.mPoints[edge[i]], mInputPoints.get(j));
                    if(near>d) {
                        near = d;
                        nearInput[i] = j;
                    }

                }
            }
            // Chooses the starting edge as the one whose nearest input index is smallest; on ties
            // the earlier edge is kept.
            int near = 9999;
            int startPoint=0;
            for (int i = 0; i < mCountEdge; i++) {
                if(nearInput[i] < near){
                    near =  nearInput[i];
                    startPoint = i;
                }
            }
            int upper = startPoint == mCountEdge - 1 ? 0 : startPoint + 1 ;
            int under = startPoint == 0 ? mCountEdge - 1 : startPoint - 1 ;

            // Compares the edges on either side of the start. With nearInput {2, 15, 40, 70},
            // start 0, upper 1 (15) and under 3 (70): 15 > 70 is false, so edges are listed
            // 0,1,2,3 going forward. With {2, 70, 40, 15}, 70 > 15 holds, so the queue is reversed
            // and edges are listed 0,3,2,1.
            if ( nearInput[upper] > nearInput[under] ) {
                mDstPointQueue.mReverse = true;
                for (int i = 0; i < mCountEdge; i++) {
                    mInputEdges[i] = nearInput[startPoint];
                    mDstEdgeIndex[i] = edge[startPoint--];
                    if (startPoint == -1) startPoint = mCountEdge - 1;
                }
            }
            else {
                for (int i = 0; i < mCountEdge; i++) {
                    mInputEdges[i] = nearInput[startPoint];
                    mDstEdgeIndex[i] = edge[startPoint++];
                    if (startPoint == mCountEdge) startPoint = 0;
                }
            }
        }

        /**
         * Chains the thinned strokes into one point list. The first stroke goes in as-is; after
         * that, the stroke with an endpoint nearest the current chain end is appended, reversed
         * when its last point is the nearer one. Each stroke's final index goes into mInputSplits.
         * It empties the list passed in, and start points win ties because both checks use a
         * strict less-than.
         */
        private void sortPointList(ArrayList<PointF[]> inputPointsList) {
            mInputPoints = new ArrayList<>();
            mInputSplits = new int[inputPointsList.size()];
            PointF[] startS = inputPointsList.get(0);
            inputPointsList.remove(0);
            for (PointF pointF : startS) {
                mInputPoints.add(pointF);
            }
            mInputSplits[0] = mInputPoints.size() - 1;
            PointF endP = mInputPoints.get(mInputSplits[0]);

            int splitIndex = 0;
            while (inputPointsList.size() > 0) {
                PointF[] nextS = inputPointsList.get(0);
                float dist = MAX_DISTANCE;
                boolean reverse = false;
                for (PointF[] tempS : inputPointsList) {
                    float df = getDistance(endP, tempS[0]);
                    if (df < dist) {
                        nextS = tempS;
                        dist = df;
                        reverse = false;
                    }
                    df = getDistance(endP, tempS[tempS.length - 1]);
                    if (df < dist) {
                        nextS = tempS;
                        dist = df;
                        reverse = true;
                    }
                }
                if (nextS != null) {
                    inputPointsList.remove(nextS);
                    if (reverse) {
                        //add Reverse Stroke
                        for(int i = nextS.length-1; i>=0; i--){
                            PointF temp = nextS[i];
                            mInputPoints.add(temp);
                        }
                    } else {
                        //add Stroke
                        for(PointF temp : nextS){
                            mInputPoints.add(temp);
                        }
                    }
                    mInputSplits[++splitIndex] = mInputPoints.size() - 1;
                    endP = mInputPoints.get(mInputSplits[splitIndex]);
                }
            }
        }

    }

    /**
     * Pairs input strokes with one target point array in order. The first addStartPoints call
     * finds the target point nearest the input's first point and tries both walking directions,
     * keeping the one with the lower mean squared gap. Later calls resume from where the previous
     * stroke stopped. The getters run optimize once, which inserts every skipped target point, so
     * all strokes must be added before either getter is called.
     */
    protected class AnimationPointGenerator {
        ArrayList<PointF[]> mStartPointList;
        ArrayList<PointF[]> mEndPointList;

        /**
         * Mean squared gap of the first stroke's chosen match; addNearestPointMatch for several
         * outputs compares it across targets.
         */
        float mAverageDistance;
        float mDstPointDistance;
        boolean mOptimized;
        /**
         * When true, optimize pairs the last stroke's final input point with every remaining
         * target point up to the end of the walk.
         */
        boolean mFillEnd;

        CirclePointQueue mDstPointQueue;

        public AnimationPointGenerator(PointF[] dstPoints) {
            this(dstPoints, true);
        }
        public AnimationPointGenerator(PointF[] dstPoints, boolean fillEnd) {
            mDstPointQueue = new CirclePointQueue(dstPoints);
            mFillEnd = fillEnd;
            mStartPointList = new ArrayList<PointF[]>();
            mEndPointList = new ArrayList<PointF[]>();
            int i = 1;
            while (dstPoints[0].equals(dstPoints[i]) && i < dstPoints.length - 1) {
                i++;
            }
            mDstPointDistance = getDistance(dstPoints[0],dstPoints[i]);
        }

        /**
         * Mean squared distance between same-index points; both arrays must be at least as long as
         * dst. Gaps of 3 and 5 give (9 + 25) / 2 = 17.
         */
        protected float getAverageDistance(PointF[] dst, PointF[] nextPoints){
            float sum = 0;
            for (int i = 0 ; i < dst.length ; i++) {
                float d = getDistance(dst[i], nextPoints[i]);
                sum += d;
            }
            return sum /dst.length;
        }
        /**
         * The first input point takes the current target point. Each later point looks at most 10
         * steps ahead from the current pivot and moves the pivot to the nearest candidate,
         * counting the current one, so the target is only ever walked forward. For example, from
         * pivot 20 it checks 21..30 and, if 24 is nearest, continues from 24. Once the queue has
         * ended, all remaining points pair with the last target point read.
         */
        protected PointF[] getMatchPoints(PointF[] startPoints){
            PointF[] nextPoints = new PointF[startPoints.length];
            nextPoints[0] = mDstPointQueue.getPoint();
            for (int i = 1; i < startPoints.length; i++) {
                if(mDstPointQueue.isEnded()){
                    nextPoints[i] = mDstPointQueue.getPoint();
                } else {
                    float distance = getDistance(startPoints[i], mDstPointQueue.getPoint());
                    int index = mDstPointQueue.mPivot;
                    int count = 0;
                    // The look-ahead moves the queue, and setPivot then rewinds it to the best
                    // pivot; ties keep the earliest candidate because the comparison is strict.
                    while (count < 10 && !mDstPointQueue.isEnded()) {
                        mDstPointQueue.next();
                        float dist = getDistance(startPoints[i], mDstPointQueue.getPoint());
                        if (dist < distance) {
                            distance = dist;
                            index = mDstPointQueue.mPivot;
                        }
                        count++;
                    }
                    mDstPointQueue.setPivot(index);
                    nextPoints[i] = mDstPointQueue.getPoint();
                }
            }
            return nextPoints;
        }
        boolean bCycle;

        /**
         * Logical pivot where the previous stroke's matching stopped; the next addStartPoints call
         * resumes from it.
         */
        int mMatchedPivot;
        public boolean addStartPoints(PointF[] startPoints) {
            // Times the call under a method name read from the current stack trace and hands the
            // result to the Profiler at the end; the other methods that create a StopWatch do the
            // same.
            StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
            // Only logs: the stroke is still matched and stored, and since mOptimized stays set,
            // the getters return it without another optimize pass.
            if (mOptimized) {
                Log.e(TAG, "AnimationPointGenerator Fail to addStartPoints. Add points before get Points");
            }
            // Thins input at twice the target's squared spacing. With a target spacing of 3
            // (squared 9), an input point is kept once it lies more than √18 ≈ 4.24 from the last
            // kept one.
            PointF[] reduceStartPoints = reducePoints(startPoints,mDstPointDistance*2);
            if(mStartPointList.size()==0){
                float distance = MAX_DISTANCE;
                int index = -1;
                // Walks one full lap from the current start to find the target slot nearest the
                // first thinned input point; the queue is reset to that slot before matching.
                while (!mDstPointQueue.isEnded()) {
                    float d = getDistance(reduceStartPoints[0], mDstPointQueue.getPoint());
                    if (distance > d) {
                        distance = d;
                        index = mDstPointQueue.mIndex;
                    }
                    mDstPointQueue.next();
                }
                if (index != -1) {
                    mDstPointQueue.mStart = index;
                    mDstPointQueue.reset();
                    PointF[] nextPoints = getMatchPoints(reduceStartPoints);
                    float dist = getAverageDistance(reduceStartPoints,nextPoints);
                    // Saves the forward pivot, because the reset below moves it back to the start.
                    int tempMatch = mDstPointQueue.mPivot;
                    mDstPointQueue.mReverse = true;
                    mDstPointQueue.reset();
                    PointF[] nextPointsReverse = getMatchPoints(reduceStartPoints);
                    float distReverse = getAverageDistance(reduceStartPoints,nextPointsReverse);
                    // Keeps the direction with the lower mean squared gap: forward 40 against
                    // reverse 55 keeps forward and turns mReverse off again. A tie goes to
                    // reverse.
                    if (dist < distReverse) {
                        mEndPointList.add(nextPoints);
                        mDstPointQueue.mReverse = false;
                        mMatchedPivot = tempMatch;
                        mAverageDistance = dist;
                    } else {
                        mEndPointList.add(nextPointsReverse);
                        mMatchedPivot = mDstPointQueue.mPivot;
                        mAverageDistance = distReverse;
                    }
                    // Returns the queue to the matched start, while mMatchedPivot keeps the resume
                    // position for the next stroke.
                    mDstPointQueue.reset();
                } else {
                    Log.e(TAG, "AnimationPointGenerator cannot find min Distance point");
                    return false;
                }
            } else {
                // Later strokes keep the direction chosen for the first one and resume at its end
                // pivot.
                mDstPointQueue.setPivot(mMatchedPivot);
                mEndPointList.add(getMatchPoints(reduceStartPoints));
                mMatchedPivot = mDstPointQueue.mPivot;
            }
            mStartPointList.add(reduceStartPoints);
            Profiler.getInstance().addCallEvent(stopWatch.stop());
            return true;
        }
        public float getAverageDistance(){
            return mAverageDistance;
        }
        public ArrayList<PointF[]> getStartPointList() {
            if (!mOptimized) {
                optimize();
            }
            return mStartPointList;
        }

        public ArrayList<PointF[]> getEndPointList() {
            if (!mOptimized) {
                optimize();
            }
            return mEndPointList;
        }

        /**
         * Expands each pair list so that consecutive target points are all covered. Target points
         * skipped between two matches are paired with the later input point. With input a, b
         * matched to target slots 0 and 3, the result is (a,t0), (b,t1), (b,t2), (b,t3). Ends are
         * compared by reference, which works because every end point was read from the same queue
         * array.
         */
        private void optimize() {
            StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
            mDstPointQueue.reset();
            for (int j = 0; j < mStartPointList.size(); j++) {
                PointF[] start = mStartPointList.get(j);
                PointF[] end = mEndPointList.get(j);
                ArrayList<PointF> tempStart = new ArrayList<>();
                ArrayList<PointF> tempEnd = new ArrayList<>();
                for (int i = 0; i < start.length; i++) {
                    // Steps past the current target point first, so the point already paired with
                    // the previous input is not paired again.
                    if (end[i] != mDstPointQueue.getPoint()) {
                        mDstPointQueue.next();
                    }
                    while (end[i] != mDstPointQueue.getPoint()) {
                        tempStart.add(start[i]);
                        tempEnd.add(mDstPointQueue.getPoint());
                        mDstPointQueue.next();
                    }
                    tempStart.add(start[i]);
                    tempEnd.add(end[i]);
                }
                // Only after the last stroke: fills out the rest of the walk with that stroke's
                // final input point.
                if (mFillEnd && j == mStartPointList.size() - 1) {
                    while (!mDstPointQueue.isEnded()) {
                        mDstPointQueue.next();
                        tempStart.add(start[start.length - 1]);
                        tempEnd.add(mDstPointQueue.getPoint());
                    }
                }
                // Replaces entries in place, so index j still pairs the start and end arrays.
                mStartPointList.remove(j);
                mStartPointList.add(j, tempStart.toArray(new PointF[tempStart.size()]));
                mEndPointList.remove(j);
                mEndPointList.add(j, tempEnd.toArray(new PointF[tempEnd.size()]));
                mOptimized = true;
            }
            Profiler.getInstance().addCallEvent(stopWatch.stop());
        }
    }

    /**
     * Line in slope-intercept form. Near-vertical lines get the steep slope MIN_A, so every method
     * here works on finite values. The distance method returns a squared distance, as getDistance
     * does.
     */
    private class Line{
        float slope;
        float intercept;
        /**
         * Slope used when |dx| ≤ MIN_DELTA_x, so a near-vertical segment gets a very steep finite
         * slope instead of a division by a tiny dx.
         */
        static final float MIN_A = 999.99994f;
        static final float MIN_DELTA_x = 0.001f;

        /*
        y = slope*x + intercept
        */
        public Line(float slope, float intercept) {
            this.slope = slope;
            this.intercept = intercept;
        }

        public Line(float slope, PointF point) {
            this.slope = slope;
            this.intercept = point.y - point.x * slope;
        }

        /**
         * Through (0,0) and (2,4): dx = -2 and dy = -4 give slope 2 and intercept 0. Through (1,0)
         * and (1,5): dx = 0, so the slope becomes MIN_A and the intercept 0 - MIN_A × 1.
         */
        public Line(PointF startPoint, PointF endPoint) {
            float dy = startPoint.y - endPoint.y;
            float dx = startPoint.x - endPoint.x;
            if(dx >= -MIN_DELTA_x && dx <= MIN_DELTA_x)
                this.slope = MIN_A;
            else
                this.slope = dy / dx;

            this.intercept =  startPoint.y - slope* startPoint.x;
        }

        /**
         * Finds the foot of the perpendicular by intersecting with the line of slope -1/slope
         * through the point, then returns its squared distance. For slope 1, intercept 0 and point
         * (0,2), the foot is (1,1) and the result is 2. The slope must be nonzero here;
         * getOrthogonalPoints is the variant that handles slope 0.
         */
        public float getOrthogonalDistance(PointF pointF){
            PointF crossPoint = new PointF(0,0);
            crossPoint.x = (pointF.y + pointF.x/slope - intercept)/(slope+1/slope);
            crossPoint.y = slope*crossPoint.x + intercept;
            return getDistance(crossPoint,pointF);
        }

        /**
         * Perpendicular through the given point. For slope 2 through (2,1) the result has slope
         * -0.5 and intercept 1 + 2/2 = 2, which passes through (2,1).
         */
        public Line getOrthogonalLine(PointF orthogonalPoint) {
            Line line = new Line(0.f,0.f);
            line.intercept = orthogonalPoint.y + orthogonalPoint.x / slope;
            line.slope = -(1/slope);
            return line;
        }

        /**
         * Projects a point onto this line. A horizontal line projects (x, y) straight to (x,
         * intercept); any other slope uses the same intersection formula as getOrthogonalDistance.
         */
        public PointF getOrthogonalPoints(PointF pointF){
            PointF crossPoint = new PointF(0,0);
            if (slope == 0) {
                crossPoint.x = pointF.x;
                crossPoint.y = intercept;
                return crossPoint;
            }
            crossPoint.x = (pointF.y + pointF.x/slope - intercept)/(slope+1/slope);
            crossPoint.y = slope*crossPoint.x + intercept;
            return crossPoint;
        }
    }

    /**
     * Every animator receives the progress value after it passes through this ease-in-out curve in
     * getAnimationStroke.
     */
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private int mMode = MODE_MIX;
    private ArrayList<StrokeAnimator> mAnimatorList = new ArrayList<StrokeAnimator>();
    ArrayList<SpenObjectBase> mAnimatedStrokeList;

    public SpenStrokeAnimation(){
        this(MODE_MIX);
    }

    public SpenStrokeAnimation(int animationMode) {
        mMode = animationMode;
    }

    /**
     * Builds two three-point wing strokes that end at hookingPoint. The points are laid out along
     * the direction from hookingPoint toward anchorPoint, then rotated and translated into place.
     * With hook (0,0), anchor (10,0) and width 10, the head is 15 long and 10 wide, giving
     * (30,20),(15,10),(0,0) and (30,-20),(15,-10),(0,0).
     */
    private ArrayList<PointF[]> addArrowHead(PointF hookingPoint, PointF anchorPoint, float strokeWidth){
        float strokeAngle = (float) Math.atan2(anchorPoint.y-hookingPoint.y,anchorPoint.x-hookingPoint.x);
        Matrix matrix = new Matrix();
        // atan2 gives radians while Matrix.postRotate takes degrees, so the angle is converted
        // before the translation to hookingPoint is applied.
        matrix.postRotate((float)(strokeAngle*180.0f/Math.PI));
        matrix.postTranslate(hookingPoint.x,hookingPoint.y);
        if(strokeWidth>ARROW_HEAD_MAX)
            strokeWidth = ARROW_HEAD_MAX;
        float height = ARROW_HEAD_HEIGHT * strokeWidth;
        float width = ARROW_HEAD_WIDTH * strokeWidth;
        float[] arrowPoints = new float[]{
                height * 2, width * 2,
                height, width,
                height * 2, -width * 2,
                height, -width
        };
        matrix.mapPoints(arrowPoints);
        PointF[] arrowPointF1 = new PointF[] {
                new PointF(arrowPoints[0], arrowPoints[1]),
                new PointF(arrowPoints[2], arrowPoints[3]),
                hookingPoint
        };
        PointF[] arrowPointF2 = new PointF[]{
                new PointF(arrowPoints[4], arrowPoints[5]),
                new PointF(arrowPoints[6], arrowPoints[7]),
                hookingPoint
        };
        ArrayList<PointF[]> arrowList = new ArrayList<PointF[]>();
        arrowList.add(arrowPointF1);
        arrowList.add(arrowPointF2);
        return arrowList;
    }
    /**
     * add Auto Animation Stroke set
     */
    private void addAutoAnimationStroke(ArrayList<SpenObjectStroke> inputStrokeList, ArrayList<SpenObjectStroke> outputStrokeList, int shapeType) {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        switch (shapeType) {
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
            case 17:
            case 18:
            case 19:{
                addEdgePointMatch(inputStrokeList, outputStrokeList.get(0));
                break;
            }

            case 11:
            case 13:
                // Circle
                addCircleAnimationStroke(inputStrokeList, outputStrokeList, shapeType);
                break;
            // One input stroke is split into two pieces, two strokes are used as they are, and any
            // other count falls back to the dot animation.
            case 21:
                if (inputStrokeList.size() == 1) {
                    addMoonAnimationFor1Stroke(inputStrokeList, outputStrokeList);
                } else if (inputStrokeList.size() == 2) {
                    addMoonAnimationFor2Stroke(inputStrokeList, outputStrokeList);
                } else {
                    addDotAnimationStroke(inputStrokeList, outputStrokeList, shapeType);
                }
                break;
            case 35:
                addNearestPointMatch(inputStrokeList, outputStrokeList);
                break;
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                addVerticalHorizontal(inputStrokeList, outputStrokeList, shapeType);
                break;
            case 78:
            case 80: {
                addVerticalAnimationStroke(inputStrokeList, outputStrokeList, shapeType);
                break;
            }
            case SHAPE_TYPE_ARROW:
            case SHAPE_TYPE_DOUBLE_ARROW:
                addLineArrowAnimation(inputStrokeList, outputStrokeList, shapeType);
                break;
            default:
                addNearestPointMatch(inputStrokeList,outputStrokeList.get(0));
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Animates in two halves. From 0 to 0.5 the prepared input strokes move onto resampled copies
     * of a generated circle, and from 0.5 to 1 the circle copies move into the output strokes.
     * Preparation sorts the strokes by point count and matches the stroke counts, or merges the
     * input into one chain when there is a single output. It then reorders each stroke to a common
     * start and direction and matches point counts pair by pair.
     */
    private void addCircleAnimationStroke(
                    ArrayList<SpenObjectStroke> inputStrokeList,
                    ArrayList<SpenObjectStroke> outputStrokeList,
                    int shapeType)
    {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> startPoints = getSortedStroke(inputStrokeList);
        ArrayList<PointF[]> endPoints = getSortedStroke(outputStrokeList);
        // More than one output: both lists are padded to the same stroke count with single-point
        // dot strokes; otherwise all input strokes are merged into one chain to pair with the
        // single output.
        if(outputStrokeList.size()>1){
            adjustStrokeCount(startPoints, endPoints);
        }
        else {
            makeMergeStroke(startPoints);
        }
        makeStrokeToClockWise(startPoints,shapeType);
        makeStrokeToClockWise(endPoints,shapeType);
        // After this call, index i in both lists holds arrays of equal length, which
        // StrokeAnimator needs to interpolate point by point.
        adjustPointCount(startPoints, endPoints);

        // A square centred on the union of all strokes, with half-side 0.7 × half the shorter
        // side. A 200×100 union centred at (100,50) gives half-side 35, so the square runs from
        // (65,15) to (135,85).
        RectF centerRect = getStrokeRectF(inputStrokeList, outputStrokeList,0.7f);

        // Resampled to match startPoints' counts; the second call below makes a separate copy
        // sized to endPoints.
        ArrayList<PointF[]> circlePoint = makeCirclePoint(startPoints, centerRect, shapeType);
        if (circlePoint.size() > 0) {
            for (int i = 0; i < startPoints.size(); i++) {
                PointF[] input = startPoints.get(i);
                PointF[] output = circlePoint.get(i);
                StrokeAnimator animator = new StrokeAnimator(input, output, inputStrokeList.get(Math.min(i, inputStrokeList.size() - 1)), 0f, 0.5f);
                mAnimatorList.add(animator);
           }
        }

        circlePoint = makeCirclePoint(endPoints, centerRect, shapeType);
        if (circlePoint.size() > 0) {
            for (int i = 0; i < circlePoint.size(); i++) {
                PointF[] circlePoints = circlePoint.get(i);
                PointF[] output = endPoints.get(i);
                // Takes the pen style from inputStrokeList.get(i), or from the last input stroke
                // when padding in adjustStrokeCount gives more circle strokes than input strokes.
                StrokeAnimator animator = new StrokeAnimator(circlePoints, output, inputStrokeList.get(Math.min(i, inputStrokeList.size() - 1)), 0.5f, 1);
                mAnimatorList.add(animator);
            }
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Each prepared input stroke collapses onto the single centre point of all input points in the
     * first half, then grows from that point into its paired output stroke in the second half.
     */
    private void addDotAnimationStroke(
                    ArrayList<SpenObjectStroke> inputStrokeList,
                    ArrayList<SpenObjectStroke> outputStrokeList,
                    int parametermode) {

        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> startPoints = getSortedStroke(inputStrokeList);
        ArrayList<PointF[]> endPoints = getSortedStroke(outputStrokeList);
        if(outputStrokeList.size()>1){
        adjustStrokeCount(startPoints,endPoints);}
        else{
        makeMergeStroke(startPoints);
        }
        makeStrokeToClockWise(startPoints,parametermode);
        makeStrokeToClockWise(endPoints,parametermode);
        adjustPointCount(startPoints,endPoints);

        // With no output list, getMidPoint returns the centre of the input's extent on each axis:
        // x from 10 to 30 gives 20.
        float startX = getMidPoint(startPoints, null, 0);
        float startY = getMidPoint(startPoints, null, 1);

        //setMidPoints() for every stroke to center

        for (int i = 0; i < startPoints.size(); i++) {
            PointF[] input = startPoints.get(i);
            PointF[] output = endPoints.get(i);
            PointF[] centerPoints = setMidPoints(input, startX, startY, 2);
            //centerPoints -> output
            StrokeAnimator animator = new StrokeAnimator(input, centerPoints, inputStrokeList.get(i), 0f, 0.5f);
            mAnimatorList.add(animator);
            animator = new StrokeAnimator(centerPoints, output, inputStrokeList.get(i), 0.5f, 1);
            mAnimatorList.add(animator);
        }

        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Every segment from the edge matcher becomes one tween over the whole 0..1 range, and all of
     * them take the first input stroke's pen, size and colour.
     */
    private void addEdgePointMatch(ArrayList<SpenObjectStroke> inputStrokeList,SpenObjectStroke outputStroke){
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        SpenObjectStroke inputStroke = inputStrokeList.get(0);
        EdgeMatchingAnimationGenerator edgeMatchingAnimationGenerator = new EdgeMatchingAnimationGenerator(inputStrokeList,outputStroke);
        ArrayList<PointF[]> startPoints = edgeMatchingAnimationGenerator.mStartPointList;
        ArrayList<PointF[]> endPoints = edgeMatchingAnimationGenerator.mEndPointList;
        for(int i = 0 ; i < startPoints.size() ; i++){
            PointF[] start = startPoints.get(i);
            PointF[] end = endPoints.get(i);
            StrokeAnimator animator = new StrokeAnimator(start, end, inputStrokeList.get(0), 0f, 1f);
            mAnimatorList.add(animator);
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Used when there is no output: each input stroke shrinks to the common centre in the first
     * half. With no second-half animator, these strokes return null once progress passes 0.5.
     */
    private void addFadeOutAnimationStroke(ArrayList<SpenObjectStroke> inputStrokeList,
                                           int parameterMode) {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> startPoints = getSortedStroke(inputStrokeList);

        float startX = getMidPoint(startPoints, null, 0);
        float startY = getMidPoint(startPoints, null, 1);

        for (int i = 0; i < startPoints.size(); i++) {
            PointF[] input = startPoints.get(i);
            PointF[] centerPoints = setMidPoints(input, startX, startY, 2);
            StrokeAnimator animator =
                    new StrokeAnimator(input, centerPoints, inputStrokeList.get(0),
                            0f, 0.5f);
            mAnimatorList.add(animator);
        }

        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Each point first moves to a blended midpoint between its input and output positions, then on
     * to the output. The plain midpoint is pulled 30% toward the centre of all midpoints. With
     * input (0,0), output (10,0) and centre (20,10), the midpoint (5,0) becomes ((5×7 + 20×3)/10,
     * (0×7 + 10×3)/10) = (9.5, 3).
     */
    private void addHalfMidAnimationStroke(ArrayList<SpenObjectStroke> inputStrokeList,
                                           ArrayList<SpenObjectStroke> outputStrokeList,
                                           int parametermode) {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> startPoints = getSortedStroke(inputStrokeList);
        ArrayList<PointF[]> endPoints = getSortedStroke(outputStrokeList);
        ArrayList<PointF[]> midPoints = new ArrayList<PointF[]>();
        if(outputStrokeList.size()>1){
            adjustStrokeCount(startPoints,endPoints);}
        else{
            makeMergeStroke(startPoints);
        }
        makeStrokeToClockWise(startPoints,parametermode);
        makeStrokeToClockWise(endPoints,parametermode);
        adjustPointCount(startPoints,endPoints);

        for (int i = 0; i < startPoints.size(); i++) {
            PointF[] mid = new PointF[startPoints.get(i).length];
            PointF[] input = startPoints.get(i);
            PointF[] output = endPoints.get(i);

            for (int j = 0; j < input.length; j++) {
                mid[j] = new PointF();
                mid[j].x = (input[j].x + output[j].x) / 2;
                mid[j].y = (input[j].y + output[j].y) / 2;
            }
            midPoints.add(mid);
        }

        float middleX = getMidPoint(midPoints, null, 0);
        float middleY = getMidPoint(midPoints, null, 1);

        for (int i = 0; i < midPoints.size(); i++) {
            PointF[] input = startPoints.get(i);
            PointF[] output = endPoints.get(i);

            PointF[] mid = midPoints.get(i);
            for (int j = 0; j < mid.length; j++) {
                mid[j].x = (mid[j].x * 7 + middleX * 3) / 10;
                mid[j].y = (mid[j].y * 7 + middleY * 3) / 10;
            }
            //input 부터 mid 까지 animation
            StrokeAnimator animator = new StrokeAnimator(input, mid, inputStrokeList.get(i), 0f, 0.5f);
            mAnimatorList.add(animator);
            animator = new StrokeAnimator(mid, output, inputStrokeList.get(i), 0.5f, 1.0f);
            mAnimatorList.add(animator);
        }

        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Flattens every input stroke onto the horizontal line y = midY in the first half. The output
     * strokes then start flattened on that same line and open back out in the second half. Each
     * animator maps an array to its own projection, so no point-count matching is needed.
     */
    private void addHorizontalAnimationStroke(ArrayList<SpenObjectStroke> inputStrokeList, ArrayList<SpenObjectStroke> outputStrokeList,int parametermode) {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> startPoints = getSortedStroke(inputStrokeList);
        ArrayList<PointF[]> end = getSortedStroke(outputStrokeList);
        // With a null input list, getMidPoint returns the y centre of the output strokes only.
        float midY = getMidPoint(null, end, 1);
        ArrayList<PointF[]> startMidPoints = new ArrayList<PointF[]>();
        for (int i = 0; i < startPoints.size(); i++) {
            PointF[] input = startPoints.get(i);
            startMidPoints.add(i, setMidPoints(input, 0f, midY, 1));
        }
        //set startMidPoints // distortion
        for (int i = 0; i < startPoints.size(); i++) {
            PointF[] start = startPoints.get(i);
            PointF[] startMid = startMidPoints.get(i);
            StrokeAnimator animator = new StrokeAnimator(start, startMid, inputStrokeList.get(i), 0f, 0.5f);
            mAnimatorList.add(animator);
        }
        ArrayList<PointF[]> endMidPoints = new ArrayList<PointF[]>();
        for (int i = 0; i < end.size(); i++) {
            PointF[] output = end.get(i);
            endMidPoints.add(i, setMidPoints(output, 0f, midY, 1));
        }

        //set endMidPoints(with Center Coord) //distortion
        for (int i = 0; i < endMidPoints.size(); i++) {
            PointF[] startMid = endMidPoints.get(i);
            PointF[] centerMid = end.get(i);

            StrokeAnimator animator = new StrokeAnimator(startMid, centerMid, inputStrokeList.get(i), 0.5f, 1);
            mAnimatorList.add(animator);
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Uses the line from the first output stroke's first point to its last. In the first half,
     * input strokes collapse onto their projections on that line. In the second half, the output
     * strokes and arrowheads rise from their projections. The arrowhead size comes from the
     * smallest longer side among the input bounding boxes, and the stroke with the largest longer
     * side supplies the second-half pen style.
     */
    private void addLineArrowAnimation(ArrayList<SpenObjectStroke> inputStroke,
                                       ArrayList<SpenObjectStroke> outputStroke,
                                       int shapeType){
        PointF[] line = outputStroke.get(0).getPoints();
        if(line!=null) {
            PointF start = line[0];
            PointF end = line[line.length-1];
            Line temp = new Line(start,end);
            for(int i = 0 ; i< inputStroke.size() ; i++){
                PointF[] inputL = inputStroke.get(i).getPoints();
                if (inputL != null) {
                    PointF[] animationEnd = new PointF[inputL.length];
                    for(int j = 0; j < inputL.length ; j++){
                        animationEnd[j] = temp.getOrthogonalPoints(inputL[j]);
                    }
                    StrokeAnimator animator = new StrokeAnimator(inputL, animationEnd, inputStroke.get(i), 0f, 0.5f);
                    mAnimatorList.add(animator);
                }
            }
            // With boxes 200×20 and 40×30, the longer sides are 200 and 40, so lineSize ends at 40
            // and the head width is 40 × 0.3 = 12; the 200-wide stroke becomes longLengthStroke.
            float lineSize = 10000;
            float vectorSize = 0;
            SpenObjectStroke longLengthStroke = null;
            for ( SpenObjectStroke inputObjectStroke : inputStroke) {
                RectF temprect = inputObjectStroke.getRect();
                float temp2;
                if (temprect.width() > temprect.height()) {
                    temp2 = temprect.width();
                }
                else{
                    temp2 = temprect.height();
                }
                if(vectorSize < temp2) {
                    longLengthStroke = inputObjectStroke;
                    vectorSize = temp2;
                }
                if(lineSize>temp2)
                    lineSize = temp2;
            }
            for( int i = 0 ; i < outputStroke.size() ; i++) {
                PointF[] outputL = outputStroke.get(i).getPoints();
                PointF[] animationEnd = new PointF[outputL.length];
                for(int j = 0; j < outputL.length ; j++){
                    animationEnd[j] = temp.getOrthogonalPoints(outputL[j]);
                }
                StrokeAnimator animator = new StrokeAnimator(animationEnd, outputL, longLengthStroke, 0.5f, 1);
                mAnimatorList.add(animator);
            }
            // The first head is built at the line's start, opening toward its end; the
            // double-arrow type adds a second head at the end, opening toward the start.
            ArrayList<PointF[]> arrowTypeList = addArrowHead(start,end,lineSize*0.3f);
            if(shapeType == SHAPE_TYPE_DOUBLE_ARROW)
                arrowTypeList.addAll(addArrowHead(end,start,lineSize*0.3f));

            for(PointF[] arrowType : arrowTypeList) {
                PointF[] animationEnd = new PointF[arrowType.length];
                for (int i = 0; i < arrowType.length; i++) {
                    animationEnd[i] = temp.getOrthogonalPoints(arrowType[i]);
                }
                StrokeAnimator animator = new StrokeAnimator(animationEnd, arrowType, longLengthStroke, 0.5f, 1);
                mAnimatorList.add(animator);
            }
        }


    }
    /**
     * Same preparation as the circle animation, followed by a direct point-by-point tween from 0
     * to 1 that uses the first input stroke's style for every pair.
     */
    private void addLinearAnimationStroke(ArrayList<SpenObjectStroke> inputStrokeList,
                                    ArrayList<SpenObjectStroke> outputStrokeList,
                                    int parametermode)
    {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> startPoints = getSortedStroke(inputStrokeList);
        ArrayList<PointF[]> endPoints = getSortedStroke(outputStrokeList);
        if(outputStrokeList.size()>1){
        adjustStrokeCount(startPoints,endPoints);}
        else{
        makeMergeStroke(startPoints);
        }
        makeStrokeToClockWise(startPoints,parametermode);
        makeStrokeToClockWise(endPoints,parametermode);
        adjustPointCount(startPoints,endPoints);

        for (int i = 0; i < startPoints.size(); i++) {
            PointF[] input = startPoints.get(i);

            PointF[] output = endPoints.get(i);
            StrokeAnimator animator = new StrokeAnimator(input, output, inputStrokeList.get(0), 0f, 1f);
            mAnimatorList.add(animator);
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Splits the output outline into two arcs and the single input stroke into two matching
     * pieces, then tweens each piece onto its arc. The output is cut at the index just before the
     * point farthest from the output's first point. The input is cut by testing which side of the
     * chord and of its perpendicular bisector each point falls on.
     */
    private void addMoonAnimationFor1Stroke(ArrayList<SpenObjectStroke> inputStrokeList,
                                            ArrayList<SpenObjectStroke> outputStrokeList) {

        PointF[] outputPoints = outputStrokeList.get(0).getPoints();
        PointF[] inputPoints = inputStrokeList.get(0).getPoints();


        float maxLength = 0;
        int maxLengthIndex = 0;

        for (int i = 1; i < outputPoints.length - 1; i++) {
            float dist = getDistance(outputPoints[0], outputPoints[i+1]);
            if (maxLength < dist) {
                maxLength = dist;
                maxLengthIndex = i;
            }
        }

        PointF[] outputStartList = new PointF[maxLengthIndex+1];
        for (int i = 0; i <= maxLengthIndex; i++) {
            outputStartList[i] = new PointF();
            outputStartList[i].x = outputPoints[i].x;
            outputStartList[i].y = outputPoints[i].y;
        }
        int cnt = 0;
        PointF[] outputEndList = new PointF[outputPoints.length - maxLengthIndex - 1];
        for (int i = maxLengthIndex+1; i < outputPoints.length; i++) {
            outputEndList[cnt] = new PointF();
            outputEndList[cnt].x = outputPoints[i].x;
            outputEndList[cnt].y = outputPoints[i].y;
            cnt++;
        }

        Line chord = new Line(outputPoints[0], outputPoints[maxLengthIndex]);
        // The sign of slope·x + intercept - y tells which side of the chord a point lies on; it is
        // sampled at the middle of the first arc to mark that arc's side.
        float chordIntercept = chord.slope*outputPoints[(maxLengthIndex)/2].x + chord.intercept - outputPoints[(maxLengthIndex)/2].y;
        boolean chordBoundary =  chordIntercept >= 0 ? false : true;
        PointF middle = new PointF();
        middle.x = (outputPoints[0].x + outputPoints[maxLengthIndex].x) / 2;
        middle.y = (outputPoints[0].y + outputPoints[maxLengthIndex].y) / 2;
        // Perpendicular bisector of the chord; input points on the same side of it as input[0] are
        // skipped below.
        Line vertical = new Line(- 1 * (1 / chord.slope), middle);

        float verticalIntercept = vertical.slope * inputPoints[0].x + vertical.intercept - inputPoints[0].y;
        boolean verticalBoundary = verticalIntercept >= 0 ? false : true;

        int inputStartIndex = 0;
        int inputEndIndex = 0;

        float maxValue = - 9999999;
        float minValue = 9999999;

        // Both branches do the same search, with the bisector test flipped. Among far-side points,
        // the one farthest from the chord on the side away from the arc sets inputEndIndex, and
        // the one nearest the chord on the arc's side sets inputStartIndex.
        if (verticalBoundary == false) {
            for (int i = 1; i < inputPoints.length; i++) {
                verticalIntercept = vertical.slope * inputPoints[i].x + vertical.intercept - inputPoints[i].y;
                if (verticalIntercept >= 0) {
                    continue;
                }
                float chordIntercept2 = chord.slope*inputPoints[i].x + chord.intercept - inputPoints[i].y;
                if (chordBoundary == false) {
                    float dist = chord.getOrthogonalDistance(inputPoints[i]);
                    if (chordIntercept2 < 0) {
                        if (maxValue < dist) {
                            maxValue = dist;
                            inputEndIndex = i;
                        }
                    } else {
                        if (minValue > dist) {
                            minValue = dist;
                            inputStartIndex = i;
                        }
                    }
                } else {
                    float dist = chord.getOrthogonalDistance(inputPoints[i]);
                    if (chordIntercept2 > 0) {
                        if (maxValue < dist) {
                            maxValue = dist;
                            inputEndIndex = i;
                        }
                    } else {
                        if (minValue > dist) {
                            minValue = dist;
                            inputStartIndex = i;
                        }
                    }
                }
            }

        } else {
            for (int i = 1; i < inputPoints.length; i++) {
                verticalIntercept = vertical.slope * inputPoints[i].x + vertical.intercept - inputPoints[i].y;
                if (verticalIntercept <= 0) {
                    continue;
                }
                float chordIntercept2 = chord.slope*inputPoints[i].x + chord.intercept - inputPoints[i].y;
                if (chordBoundary == false) {
                    float dist = chord.getOrthogonalDistance(inputPoints[i]);
                    if (chordIntercept2 < 0) {
                        if (maxValue < dist) {
                            maxValue = dist;
                            inputEndIndex = i;
                        }
                    } else {
                        if (minValue > dist) {
                            minValue = dist;
                            inputStartIndex = i;
                        }
                    }
                } else {
                    float dist = chord.getOrthogonalDistance(inputPoints[i]);
                    if (chordIntercept2 > 0) {
                        if (maxValue < dist) {
                            maxValue = dist;
                            inputEndIndex = i;
                        }
                    } else {
                        if (minValue > dist) {
                            minValue = dist;
                            inputStartIndex = i;
                        }
                    }
                }
            }
        }

        // maxValue still at its start value means no far-side point lay away from the arc, so the
        // cut falls back to the nearest point on the arc's side; input is then split into 0..cut
        // and cut+1..end.
        int tempInputStart = maxValue != - 9999999 ? inputEndIndex: inputStartIndex;
        PointF[] inputStartList = new PointF[tempInputStart+1];
        for (int i = 0; i <= tempInputStart; i++) {
            inputStartList[i] = new PointF();
            inputStartList[i].x = inputPoints[i].x;
            inputStartList[i].y = inputPoints[i].y;
        }
        int temp = 0;
        PointF[] inputEndList = new PointF[inputPoints.length - tempInputStart - 1];
        for (int i = tempInputStart+1; i < inputPoints.length; i++) {
            inputEndList[temp] = new PointF();
            inputEndList[temp].x = inputPoints[i].x;
            inputEndList[temp].y = inputPoints[i].y;
            temp++;
        }

        // Orders the two input pieces, and setDirectionStroke then reverses each piece in place if
        // its far end is nearer to its arc's first point.
        ArrayList<PointF[]> inputPointsList = sortOutInLine(inputStartList, inputEndList);

        ArrayList<PointF[]> outputStrokeList_ = new ArrayList<PointF[]>();
        outputStrokeList_.add(outputStartList);
        outputStrokeList_.add(outputEndList);

        setDirectionStroke(inputPointsList.get(0), outputStrokeList_.get(0));
        setDirectionStroke(inputPointsList.get(1), outputStrokeList_.get(1));


        adjustPointCount(inputPointsList, outputStrokeList_);

        StrokeAnimator animator = new StrokeAnimator(inputPointsList.get(0), outputStrokeList_.get(0),inputStrokeList.get(0), 0f, 1);
        mAnimatorList.add(animator);
        animator = new StrokeAnimator(inputPointsList.get(1), outputStrokeList_.get(1), inputStrokeList.get(0),0f, 1);
        mAnimatorList.add(animator);
    }

    /**
     * Same arc split of the output as the one-stroke case, with the two input strokes used as the
     * pieces. The first ordered piece takes its style from input stroke 0 and the second from
     * stroke 1, whichever pieces sortOutInLine placed first.
     */
    private void addMoonAnimationFor2Stroke(ArrayList<SpenObjectStroke> inputStrokeList,
                                            ArrayList<SpenObjectStroke> outputStrokeList) {
        PointF[] inputStartList = inputStrokeList.get(0).getPoints();
        PointF[] inputEndList =   inputStrokeList.get(1).getPoints();
        PointF[] outputPoints =   outputStrokeList.get(0).getPoints();

        float maxLength = 0;
        int maxLengthIndex = 0;

        for (int i = 1; i < outputPoints.length - 1; i++) {
            float dist = getDistance(outputPoints[0], outputPoints[i+1]);
            if (maxLength < dist) {
                maxLength = dist;
                maxLengthIndex = i;
            }
        }

        PointF[] outputStartList = new PointF[maxLengthIndex+1];
        for (int i = 0; i <= maxLengthIndex; i++) {
            outputStartList[i] = new PointF();
            outputStartList[i].x = outputPoints[i].x;
            outputStartList[i].y = outputPoints[i].y;
        }
        int cnt = 0;
        PointF[] outputEndList = new PointF[outputPoints.length - maxLengthIndex - 1];
        for (int i = maxLengthIndex+1; i < outputPoints.length; i++) {
            outputEndList[cnt] = new PointF();
            outputEndList[cnt].x = outputPoints[i].x;
            outputEndList[cnt].y = outputPoints[i].y;
            cnt++;
        }
        ArrayList<PointF[]> inputPointsList = sortOutInLine(inputStartList, inputEndList);

        ArrayList<PointF[]> outputStrokeList_ = new ArrayList<PointF[]>();
        outputStrokeList_.add(outputStartList);
        outputStrokeList_.add(outputEndList);

        setDirectionStroke(inputPointsList.get(0), outputStrokeList_.get(0));
        setDirectionStroke(inputPointsList.get(1), outputStrokeList_.get(1));

        adjustPointCount(inputPointsList, outputStrokeList_);
        StrokeAnimator animator = new StrokeAnimator(inputPointsList.get(0), outputStrokeList_.get(0), inputStrokeList.get(0),0f, 1);
        mAnimatorList.add(animator);
        animator = new StrokeAnimator(inputPointsList.get(1), outputStrokeList_.get(1), inputStrokeList.get(1),0f, 1);
        mAnimatorList.add(animator);
    }

    /**
     * Each prepared input stroke collapses onto the centre of its own bounding box in the first
     * half and grows from there into its paired output. A box spanning x 10..30 and y 0..20 gives
     * centre (20,10).
     */
    private void addMultiDotAnimationStroke(ArrayList<SpenObjectStroke> inputStrokeList,
                                     ArrayList<SpenObjectStroke> outputStrokeList,
                                     int parametermode) {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> startPoints = getSortedStroke(inputStrokeList);
        ArrayList<PointF[]> endPoints = getSortedStroke(outputStrokeList);
        if(outputStrokeList.size()>1){
        adjustStrokeCount(startPoints,endPoints);}
        else{
        makeMergeStroke(startPoints);
        }
        makeStrokeToClockWise(startPoints,parametermode);
        makeStrokeToClockWise(endPoints,parametermode);
        adjustPointCount(startPoints,endPoints);
        for(int i = 0 ; i < startPoints.size(); i++) {
            PointF[] input = startPoints.get(i);
            PointF[] output = endPoints.get(i);
            PointF[] centerPoint = new PointF[input.length];
            float minX = input[0].x;
            float maxX = input[0].x;
            float maxY = input[0].y;
            float minY = input[0].y;
            // Seeded with point 0, the loop reads points 1 through length-1 via j+1.
            for(int j = 0 ; j < input.length-1 ; j++){
                if(input[j+1].x<minX)
                    minX = input[j+1].x;
                if(input[j+1].x>maxX)
                    maxX = input[j+1].x;
                if(input[j+1].y<minY)
                    minY = input[j+1].y;
                if(input[j+1].y>maxY)
                    maxY = input[j+1].y;
            }
            float tempX = (minX + maxX)/2;
            float tempY = (minY + maxY)/2;
            for ( int j = 0 ; j < input.length ; j++){
                centerPoint[j] = new PointF();
                centerPoint[j].x = tempX;
                centerPoint[j].y = tempY;
            }
            StrokeAnimator animator = new StrokeAnimator(input, centerPoint, inputStrokeList.get(i), 0f, 0.5f);
            mAnimatorList.add(animator);
             animator = new StrokeAnimator(centerPoint, output, inputStrokeList.get(i), 0.5f, 1);
            mAnimatorList.add(animator);
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }


    /**
     * Chains the input strokes by nearest endpoints, reversing where needed, then feeds them in
     * chain order. Each stroke therefore resumes matching where the previous one stopped on the
     * output. Every resulting pair becomes one 0..1 tween in the first input stroke's style.
     */
    private void addNearestPointMatch(ArrayList<SpenObjectStroke> inputStrokeList,SpenObjectStroke outputStroke){
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> inputPointsList = new ArrayList<>();
        for(SpenObjectStroke temp : inputStrokeList){
            inputPointsList.add(temp.getPoints());
        }
        inputPointsList = sortPointList(inputPointsList);
        AnimationPointGenerator animationPointGenerator = new AnimationPointGenerator(outputStroke.getPoints());
        for(PointF[] inputPoints : inputPointsList){
            animationPointGenerator.addStartPoints(inputPoints);
        }
        ArrayList<PointF[]> startPoints = animationPointGenerator.getStartPointList();
        ArrayList<PointF[]> endPoints = animationPointGenerator.getEndPointList();

        for(int i = 0 ; i < startPoints.size() ; i++){
            PointF[] inputPoint = startPoints.get(i);
            PointF[] outputPoint = endPoints.get(i);
            StrokeAnimator animator = new StrokeAnimator(inputPoint, outputPoint, inputStrokeList.get(0), 0, 1);
            mAnimatorList.add(animator);
        }

        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Assigns each input stroke to the output stroke whose trial match has the lowest mean squared
     * gap, then animates each group with the single-output version. With gaps 120, 45 and 80 the
     * stroke joins output 1. Ties keep the lower index, and outputs that receive no strokes get no
     * animators.
     */
    private void addNearestPointMatch(ArrayList<SpenObjectStroke> inputStroke,ArrayList<SpenObjectStroke> outputStroke){
        // find nearest stroke
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> outputStrokeList = new ArrayList<PointF[]>();
        ArrayList<ArrayList<SpenObjectStroke>> divideinput = new ArrayList<ArrayList<SpenObjectStroke>>();
        for(SpenObjectStroke temp : outputStroke){
            outputStrokeList.add(temp.getPoints());
            ArrayList<SpenObjectStroke> strokes = new ArrayList<SpenObjectStroke>();
            divideinput.add(strokes);
        }
        for(SpenObjectStroke temp : inputStroke) {
            PointF[] start = temp.getPoints();
            float distance = MAX_DISTANCE;
            int index = 0;
            for(int i = 0 ; i < outputStrokeList.size() ; i++){
                // A fresh generator per trial, because addStartPoints moves the queue and stores
                // state.
                AnimationPointGenerator animationPointGenerator = new AnimationPointGenerator(outputStrokeList.get(i));
                animationPointGenerator.addStartPoints(start);
                float d = animationPointGenerator.getAverageDistance();
                if(distance > d){
                    distance = d;
                    index = i;
                }
            }
            divideinput.get(index).add(temp);
        }
        for(int i = 0 ; i < outputStroke.size(); i++)
            if(divideinput.get(i).size()>0)
                addNearestPointMatch(divideinput.get(i),outputStroke.get(i));
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Makes 100 two-segment particles. Each starts on evenly spaced samples of the input paths,
     * moves to random spots inside a square around all strokes in the first half, and lands on the
     * matching samples of the output paths in the second half. Every particle uses the first input
     * stroke's pen name, first pressure, first timestamp, size and colour. Math.random makes each
     * call different.
     */
    private void addSandAnimationStroke(ArrayList<SpenObjectStroke> inputStrokeList,
                                        ArrayList<SpenObjectStroke> outputStrokeList,
                                        int parametermode) {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        if (outputStrokeList.size() == 0) return;

        int countSandPoints = 100;
        PointF[] inputPointF = makeLines(inputStrokeList,countSandPoints);
        PointF[] outputPointF = makeLines(outputStrokeList,countSandPoints);
        int indexpointF = 0;
        // With multiple 1 this is a square with side equal to the shorter side of the union: a
        // 200×100 union gives a 100×100 square around its centre.
        RectF rect = getStrokeRectF(inputStrokeList, outputStrokeList,1);
        float w = rect.width();
        float h = rect.height();

        String penName = inputStrokeList.get(0).getPenName();
        float pressure = inputStrokeList.get(0).getPressures()[0];
        int timeStamp = inputStrokeList.get(0).getTimeStamps()[0];
        float penSize = inputStrokeList.get(0).getPenSize();
        int penColor = inputStrokeList.get(0).getColor();

        // indexpointF rises twice per particle, so particle i uses samples 2i and 2i+1 and the 100
        // particles use all 200 samples makeLines returns.
        for (int i = 0; i < countSandPoints; i++) {
            PointF[] input = new PointF[4];
            PointF[] output = new PointF[4];
            PointF[] target = new PointF[4];

            PointF centerPoint = new PointF(
                    (float) (rect.left + Math.random() * w),
                    (float) (rect.top + Math.random() * h));
            // Offset by up to 10 units on each axis from the first random point, so each particle
            // is a short segment rather than a single dot.
            PointF randomPoint2 = new PointF(
                    (float) (centerPoint.x + Math.random() * 10),
                    (float) (centerPoint.y + Math.random() * 10));

            //first
            input[0] = new PointF(inputPointF[indexpointF].x, inputPointF[indexpointF].y);
            output[0] = new PointF(centerPoint.x, centerPoint.y);
            target[0] = new PointF(outputPointF[indexpointF].x, outputPointF[indexpointF].y);

            input[1] = new PointF(inputPointF[indexpointF].x, inputPointF[indexpointF].y);
            output[1] = new PointF(centerPoint.x, centerPoint.y);
            target[1] = new PointF(outputPointF[indexpointF].x, outputPointF[indexpointF].y);
            indexpointF++;

            //second
            input[2] = new PointF(inputPointF[indexpointF].x, inputPointF[indexpointF].y);
            output[2] = new PointF(randomPoint2.x, randomPoint2.y);
            target[2] = new PointF(outputPointF[indexpointF].x, outputPointF[indexpointF].y);

            input[3] = new PointF(inputPointF[indexpointF].x, inputPointF[indexpointF].y);
            output[3] = new PointF(randomPoint2.x, randomPoint2.y);
            target[3] = new PointF(outputPointF[indexpointF].x, outputPointF[indexpointF].y);
            indexpointF++;
            //input 부터 center 까지 animation
            float[] pressures = new float[4];
            int[] timeStamps = new int[4];

            for (int j = 0 ; j < input.length ; j++) {
                pressures[j] = pressure;
                timeStamps[j] = timeStamp;
            }


            StrokeAnimator animator =
                    new StrokeAnimator(
                            penName,
                            input,
                            output,
                            pressures,
                            timeStamps,
                            penSize,
                            penColor,
                            0f,
                            0.5f);
            mAnimatorList.add(animator);
            animator = new StrokeAnimator(
                    penName,
                    output,
                    target,
                    pressures,
                    timeStamps,
                    penSize,
                    penColor,
                    0.5f,
                    1.0f);
            mAnimatorList.add(animator);
        }

        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Vertical counterpart of the horizontal animation: inputs flatten onto x = midX, the centre
     * of the output strokes' x extent, and the outputs open out from that line. The opening loop
     * only logs repeated consecutive output points and does not affect the result.
     */
    private void addVerticalAnimationStroke(ArrayList<SpenObjectStroke> inputStrokeList,
                                            ArrayList<SpenObjectStroke> outputStrokeList, int shapeType) {
        PointF[] temp = outputStrokeList.get(0).getPoints();
        for(int k = 0 ; k < temp.length ; k++) {
            if(k+1 < temp.length) {
                if (temp[k].x == temp[k + 1].x && temp[k].y == temp[k + 1].y) {
                    Log.d("tag", "x : " + temp[k].x + ", y : " + temp[k].y);
                    Log.d("tag", "x2 : " + temp[k + 1].x + ", y2 : " + temp[k + 1].y);
                }
            }
        }

        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> start = getSortedStroke(inputStrokeList);
        ArrayList<PointF[]> end = getSortedStroke(outputStrokeList);

        float midX = getMidPoint(null, end, 0);

        ArrayList<PointF[]> startMidPoints = new ArrayList<PointF[]>();
        for (int i = 0; i < start.size(); i++) {
            PointF[] input = start.get(i);
            startMidPoints.add(i, setMidPoints(input, midX, 0f, 0));
        }
        //set startMidPoints // distortion
        for (int i = 0; i < start.size(); i++) {
            PointF[] startInput = start.get(i);
            PointF[] startMid = startMidPoints.get(i);

            StrokeAnimator animator = new StrokeAnimator(startInput, startMid, inputStrokeList.get(i), 0f, 0.5f);
            mAnimatorList.add(animator);
        }

        ArrayList<PointF[]> endMidPoints = new ArrayList<PointF[]>();
        for (int i = 0; i < end.size(); i++) {
            PointF[] output = end.get(i);
            endMidPoints.add(i, setMidPoints(output, midX, 0f, 0));
        }

        //set endMidPoints(with Center Coord) //distortion
        for (int i = 0; i < endMidPoints.size(); i++) {
            PointF[] startMid = endMidPoints.get(i);
            PointF[] centerMid = end.get(i);

            StrokeAnimator animator = new StrokeAnimator(startMid, centerMid, inputStrokeList.get(Math.min(i, inputStrokeList.size() - 1)), 0.5f, 1);
            mAnimatorList.add(animator);
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Reads the first output stroke from index 1, one segment at a time, to classify it. A third
     * vertical step, once two have been counted, means vertical. An axis-aligned step after two
     * horizontal ones means horizontal, unless two vertical ones came first. Any other step sets a
     * diagonal slope. Diagonal shapes 44 to 49 are flattened onto a parallel line; the method
     * always returns 0.
     */
    private int addVerticalHorizontal(ArrayList<SpenObjectStroke> inputStroke,ArrayList<SpenObjectStroke> outputStroke,int shapeType){
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        PointF[] line = outputStroke.get(0).getPoints();
        for(PointF pointF : line){
            Log.d("tag", "x : " + pointF.x + ", y : " + pointF.y);
        }
        float slope1 = 0f;
        float intercept1 = 0f;
        int idx = 1;
        int cnt1 = 0, cnt2 = 0;
        while(true) {
            float dt = (line[idx].y - line[idx + 1].y);                 //y
            float dx = (line[idx].x - line[idx + 1].x);                 //x
            // A repeated point has dx = 0 and is counted as a vertical step, because this test
            // runs first. Three straight vertical steps give counts 1, 2 and then the vertical
            // result.
            if((dx <= 0.001) && (dx > -0.001)){
                if(cnt1>=2)
                    slope1 = 9999999;
                else if(cnt2 < 2){
                    ++cnt1;      //버티컬
                    ++idx;
                    continue;
                }
                else
                    slope1 = 0;
            }
            else if((dt <= 0.001) && (dt > -0.001)){
                if(cnt1>=2)
                    slope1 = 9999999;
                else if(cnt2 < 2){
                    ++cnt2;      //horizontal
                    ++idx;
                    continue;
                }
                else
                    slope1 = 0;
            }
            else {
                slope1 = dt/dx;
                intercept1 = (line[idx].y - line[idx].x * slope1);
            }
            break;
        }
        if (slope1 == 9999999)
            addVerticalAnimationStroke(inputStroke, outputStroke, shapeType);
        else if(slope1 == 0)
            addHorizontalAnimationStroke(inputStroke, outputStroke, shapeType);
        else {
            int num = idx + 1;
            // Moves num forward until the consecutive-duplicate count reaches 2 for types 44 to
            // 47, or 5 for 48 and 49; the segment right after that position sets the second
            // intercept.
            if(shapeType >= 44 && shapeType <= 47){
                cnt1 = 0;
                while (true) {
                    if (line[num].y == line[num + 1].y && line[num].x == line[num + 1].x)
                        ++cnt1;
                    if(cnt1 == 2)
                        break;
                    ++num;
                }
            }
            else if(shapeType == 48 || shapeType == 49){
                cnt1 = 0;
                while (true) {
                    if (line[num].y == line[num + 1].y && line[num].x == line[num + 1].x)
                        ++cnt1;
                    if(cnt1 == 5)
                        break;
                    ++num;
                }
            }
            else{
                addVerticalAnimationStroke(inputStroke, outputStroke, shapeType);
                return 0;
            }

            ++num;
            //마지막 horizontal 찾기
            float slope2 = ((line[num].y - line[num + 1].y) / (line[num].x - line[num + 1].x));
            // Averages the intercept of the line through line[num] with slope2 and the first
            // intercept, giving a line with slope1 between the two; an exact 0 is replaced by 1.
            float intercept2 = (((line[num].y) - (line[num].x * slope2) + intercept1) / 2);
            if(intercept2 == 0)
                intercept2 = 1;
            PointF[] mid_line = new PointF[line.length];
            for (int l = 0; l < line.length; l++) {
                Line temp = new Line(slope1, intercept2);
                mid_line[l] = temp.getOrthogonalPoints(line[l]);
                Log.d("tag", "mid_x : " + mid_line[l].x + ", mid_y : " + mid_line[l].y);
            }

            for(int j = 0 ; j < inputStroke.size() ; j++){
                PointF[] inputL = inputStroke.get(j).getPoints();
                if(inputL!=null) {
                    PointF[] midInput = new PointF[inputL.length];
                    for(int k = 0 ; k < midInput.length ; k++){
                        midInput[k] = new PointF(0, 0);
                        // Same projection onto y = slope1·x + intercept2 that
                        // Line.getOrthogonalPoints computes, written out inline.
                        float whatvalue = inputL[k].y + (inputL[k].x / slope1);
                        midInput[k].x = ((whatvalue) - intercept2) / ((1 / slope1) + slope1);
                        midInput[k].y = (midInput[k].x * slope1) + intercept2;

                    }
                    StrokeAnimator animator = new StrokeAnimator(inputL, midInput, inputStroke.get(j), 0f, 0.5f);
                    mAnimatorList.add(animator);
                }
            }
            // The whole output line grows from its flattened copy in the second half, using the
            // first input stroke's style.
            StrokeAnimator animator = new StrokeAnimator(mid_line, line, inputStroke.get(0), 0.5f, 1);
            mAnimatorList.add(animator);

            Profiler.getInstance().addCallEvent(stopWatch.stop());
        }
        return 0;
    }

    /**
     * Stretches the shorter array of each pair to the longer one's length by repeating its points.
     * It advances to the next source point only after the ratio of counts has been reached. With 6
     * start and 3 end points the ratio is 2, and the end becomes e0, e1, e1, e2, e2, e2. The index
     * stays clamped at the last point.
     */
    private void adjustPointCount(
            ArrayList<PointF[]> startPoints,
            ArrayList<PointF[]> endPoints)
    {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        for (int i = 0; i < startPoints.size(); i++) {
            int mCountS = startPoints.get(i).length;
            int mCountE = endPoints.get(i).length;
            if (mCountS > mCountE) {
                float mul = (float) mCountS / mCountE;
                int k = 1, s = 1, e = 1;

                PointF[] temp = new PointF[mCountS];
                temp[0] = endPoints.get(i)[0];
                //index Check
                while (s < startPoints.get(i).length) {
                    temp[k++] = endPoints.get(i)[e];
                    if ((float) s / e >= mul) {
                        if (++e >= mCountE) e = mCountE - 1;
                    }
                    s++;
                }
                // Only the shorter side's entry is replaced; the longer array stays the same
                // object.
                endPoints.remove(i);
                endPoints.add(i, temp);
            } else if (mCountS < mCountE) {
                float mul = (float) mCountE / mCountS;
                int k = 1, s = 1, e = 1;

                PointF[] temp = new PointF[mCountE];
                temp[0] = startPoints.get(i)[0];
                //index Check
                while (e < endPoints.get(i).length) {
                    temp[k++] = startPoints.get(i)[s];
                    if ((float) e / s >= mul) {
                        if (++s >= mCountS) s = mCountS - 1;
                    }
                    e++;
                }
                startPoints.remove(i);
                startPoints.add(i, temp);
            }
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Pads the list with fewer strokes until both lists hold the same number. For each extra
     * stroke in the longer list, it adds a stroke of the same length whose slots all hold one
     * PointF at that stroke's centroid. An extra square (0,0),(4,0),(4,4),(0,4) is answered by
     * four references to (2,2).
     */
    private void adjustStrokeCount(ArrayList<PointF[]> startPoints,ArrayList<PointF[]> outstrokeList){
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        if(outstrokeList.size()-startPoints.size()>0){
            for(int i =startPoints.size();i<outstrokeList.size();i++){
                PointF sum = new PointF(0, 0);
                for (int j = 0; j < outstrokeList.get(i).length; j++) {
                    sum.x += outstrokeList.get(i)[j].x;
                    sum.y += outstrokeList.get(i)[j].y;
                }
                sum.x = sum.x/outstrokeList.get(i).length;
                sum.y = sum.y/outstrokeList.get(i).length;
                PointF[] dots = new PointF[outstrokeList.get(i).length];
                for(int j = 0 ; j < outstrokeList.get(i).length ; j++){
                    dots[j] = sum;
                }
                startPoints.add(dots);
            }
        }
        else if(outstrokeList.size()-startPoints.size()<0){
            for(int i =outstrokeList.size();i<startPoints.size();i++){
                PointF sum = new PointF(0, 0);
                for (int j = 0; j < startPoints.get(i).length; j++) {
                    sum.x += startPoints.get(i)[j].x;
                    sum.y += startPoints.get(i)[j].y;
                }
                sum.x = sum.x/startPoints.get(i).length;
                sum.y = sum.y/startPoints.get(i).length;
                PointF[] dots = new PointF[startPoints.get(i).length];
                for(int j = 0 ; j < startPoints.get(i).length ; j++){
                    dots[j] = sum;
                }
                outstrokeList.add(dots);
            }
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }
    /**
     * Rotates a closed stroke so that it starts at the index chosen by getStartIndex and runs in
     * the direction chosen by isPathToClockwize. It then repeats the start point at the end,
     * making the result one longer. For points p0..p4 with start 2 this gives p2,p3,p4,p0,p1,p2
     * forward or p2,p1,p0,p4,p3,p2 backward. With shapeType 0 it starts at index 0 with no extra
     * point, and walks backward from the last point when the check fails.
     */
    private PointF[] arrangePointsToClockwise(int sPos, int ePos, PointF points[], float midX, int shapeType){

        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        boolean mode =false;
        if(shapeType == 0){
            mode = true;
        }
        int idx = mode ? 0 : getStartIndex(sPos, ePos, points, midX);
        boolean isDown = isPathToClockwize(sPos, ePos, idx, points);
        if (!isDown) {
            if(mode){
                idx = ePos;
            }
        }

        PointF[] temp = null;
        if(mode)
            temp = new PointF[points.length];
        else
            temp = new PointF[points.length+1];
        if (isDown) {
            int cnt = 0;
            for (int i = idx; i <= ePos; i++)
                temp[cnt++] = points[i];
            for (int i = sPos; i < idx; i++)
                temp[cnt++] = points[i];
            if(!mode)
                temp[points.length] = points[idx];
        } else {
            int cnt = 0;
            for (int i = idx; i >= sPos; i--)
                temp[cnt++] = points[i];
            for (int i = ePos; i > idx; i--)
                temp[cnt++] = points[i];
            if(!mode)
                temp[points.length] = points[idx];
        }

        Profiler.getInstance().addCallEvent(stopWatch.stop());
        return temp;
    }

    /**
     * Only objects of type 8 are read as lines. A begin arrow gives SHAPE_TYPE_ARROW, or
     * SHAPE_TYPE_DOUBLE_ARROW when the end arrow is also set. An end arrow alone, like any other
     * object, gives 0.
     */
    public static int getArrowType(SpenObjectBase object){
        if(object.getType() == 8){
            SpenObjectLine line = (SpenObjectLine)object;
            SpenLineStyleEffect spenLineStyleEffect = new SpenLineStyleEffect();
            line.getLineStyleEffect(spenLineStyleEffect);
            if(spenLineStyleEffect.getBeginArrowType()!=0){
                if(spenLineStyleEffect.getEndArrowType()!=0){
                    return SHAPE_TYPE_DOUBLE_ARROW;
                }
                return SHAPE_TYPE_ARROW;
            }

        }
        return 0;
    }

    /**
     * Intersects the segment p1-p2 with the vertical line at the given x. It returns null when
     * both ends lie strictly on one side. A segment lying on that line returns whichever end has
     * the larger y, and any other case returns the interpolated point. With (0,0), (4,8) and x =
     * 1, the result is (1,2).
     */
    private PointF getCrossPointToXaxis(PointF p1, PointF p2,float x){

        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        PointF point = p1;
        if((p1.x>x&&p2.x>x) || (p1.x<x&&p2.x<x))
            point = null;
        else if(p2.x == p1.x) {
            if (!(p1.y >= p2.y)) {
                point = p2;
            }
        }
        else{
            float textA = (p2.y - p1.y) / (p2.x - p1.x);
            point = new PointF();
            point.x = x;
            point.y = p1.y + textA * (x - p1.x);
            Profiler.getInstance().addCallEvent(stopWatch.stop());
        }
        return point;
    }

    /**
     * Squared Euclidean distance with no square root, so every comparison and threshold in this
     * class is in squared units: (0,0) to (3,4) gives 25.
     */
    private float getDistance(PointF p1, PointF p2) {
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        return dx*dx+dy*dy;
    }

    /**
     * Centre of the bounding extent along x (dir 0) or y (any other dir). With only one list it
     * returns that list's centre; with both it returns the mean of the two centres. Input x 10..30
     * and output x 40..60 give 20, 50 and 35 respectively.
     */
    private float getMidPoint(ArrayList<PointF[]> inputStroke, ArrayList<PointF[]> outputStroke, int dir) {
        float inMax = 0;
        float inMin = 9999999;
        float outMax = 0;
        float outMin = 9999999;

        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        if (dir == 0) {
            if (inputStroke != null) {
                for (int i = 0; i < inputStroke.size(); i++) {
                    for (int j = 0; j < inputStroke.get(i).length; j++) {
                        if (inMin > inputStroke.get(i)[j].x)
                            inMin = inputStroke.get(i)[j].x;
                        if (inMax < inputStroke.get(i)[j].x)
                            inMax = inputStroke.get(i)[j].x;
                    }
                }
            }

            if (outputStroke != null) {
                for (int i = 0; i < outputStroke.size(); i++) {
                    for (int j = 0; j < outputStroke.get(i).length; j++) {
                        if (outMin > outputStroke.get(i)[j].x)
                            outMin = outputStroke.get(i)[j].x;
                        if (outMax < outputStroke.get(i)[j].x)
                            outMax = outputStroke.get(i)[j].x;
                    }
                }
            }
        } else {
            if (inputStroke != null) {
                for (int i = 0; i < inputStroke.size(); i++) {
                    for (int j = 0; j < inputStroke.get(i).length; j++) {
                        if (inMin > inputStroke.get(i)[j].y)
                            inMin = inputStroke.get(i)[j].y;
                        if (inMax < inputStroke.get(i)[j].y)
                            inMax = inputStroke.get(i)[j].y;
                    }
                }
            }
            if (outputStroke != null) {
                for (int i = 0; i < outputStroke.size(); i++) {
                    for (int j = 0; j < outputStroke.get(i).length; j++) {
                        if (outMin > outputStroke.get(i)[j].y)
                            outMin = outputStroke.get(i)[j].y;
                        if (outMax < outputStroke.get(i)[j].y)
                            outMax = outputStroke.get(i)[j].y;
                    }
                }
            }
        }
        float inMid = (inMax + inMin) / 2;
        float outMid = (outMax + outMin) / 2;

        float mid = (inMid + outMid) / 2;
        Profiler.getInstance().addCallEvent(stopWatch.stop());
        if (inputStroke == null)
            return outMid;

        return outputStroke != null ? mid : inMid;
    }

    /**
     * Collects each stroke's point array and bubble-sorts them by point count, ascending. Equal
     * counts keep their order because the comparison is strict, and a moved entry is a shallow
     * clone that holds the same PointF objects.
     */
    private ArrayList<PointF[]> getSortedStroke(ArrayList<SpenObjectStroke> inputStroke)
    {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> temp = new ArrayList<PointF[]>();
        int idx = 0;
        for (SpenObjectStroke out : inputStroke) {
            temp.add(idx++, out.getPoints());
        }
        //BubbleSort
        for (int i = idx - 1; i > 0; i--)
            for (int j = 0; j < i; j++) {
                if (temp.get(j).length > temp.get(j + 1).length) {
                    PointF[] change = temp.get(j).clone();
                    temp.remove(j);
                    temp.add(j + 1, change);
                }
            }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
        return temp;
    }

    /**
     * Among the segments that cross the vertical line x = midX, picks the crossing with the
     * smallest y. It returns the index of that segment's endpoint lying on the line or on its
     * low-x side. The result is sPos when no segment crosses.
     */
    private int getStartIndex(int sPos, int ePos, PointF[] points, float midX) {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        int index = sPos;
        float minV = 987654321;
        PointF nowcrossPoint;
        PointF oldcrossPoint = points[sPos];

        for (int i = sPos + 1; i <= ePos; i++) {
            nowcrossPoint = points[i];
            PointF point = getCrossPointToXaxis(oldcrossPoint, nowcrossPoint, midX);
            if (point != null && minV > point.y) {
                minV = point.y;
                if (oldcrossPoint.x == midX)
                    index = i - 1;
                else if (nowcrossPoint.x == midX)
                    index = i;
                else if (oldcrossPoint.x < midX && nowcrossPoint.x > midX)
                    index = i - 1;
                else if (oldcrossPoint.x > midX && nowcrossPoint.x < midX)
                    index = i;
            }
            oldcrossPoint = nowcrossPoint;
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
        return index;
    }

    /**
     * Returns a square centred on the union of all input and output stroke rectangles, with
     * half-side equal to multiple × half the union's shorter side.
     */
    private RectF getStrokeRectF(
            ArrayList<SpenObjectStroke> inStrokeList,
            ArrayList<SpenObjectStroke> outStrokeList,
            float multiple)
    {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        RectF centerRect = new RectF();
        for (SpenObjectStroke stroke : inStrokeList) {
            centerRect.union(stroke.getRect());
        }
        for (SpenObjectStroke stroke : outStrokeList) {
            centerRect.union(stroke.getRect());
        }

        float centerX = centerRect.centerX();
        float centerY = centerRect.centerY();
        float width = 0;
        if (centerRect.width() > centerRect.height()) {
            width = centerRect.height() / 2 * multiple;
        } else {
            width = centerRect.width() / 2 * multiple;
        }
        centerRect.left = centerX - width;
        centerRect.top = centerY - width;
        centerRect.right = centerX + width;
        centerRect.bottom = centerY + width;
        Profiler.getInstance().addCallEvent(stopWatch.stop());
        return centerRect;
    }

    /**
     * Compares the x of the points before and after idx, wrapping at both ends. The result is true
     * when the earlier neighbour's x is no greater than the later one's: (5,0) before and (7,0)
     * after gives true.
     */
    private static boolean isPathToClockwize(int sPos, int ePos, int idx, PointF[] points) {
        int idx2 = idx == ePos ? sPos : idx + 1;
        idx = idx == sPos ? ePos : idx - 1;
        if (points[idx].x > points[idx2].x)
            return false;
        else
            return true;
    }

    /**
     * Builds shape object type 1 in the rectangle and converts it to strokes. It then pads the
     * stroke counts of both lists, which may add dot strokes to the caller's list, reorders the
     * circle strokes and resamples them to the caller's point counts.
     */
    private ArrayList<PointF[]> makeCirclePoint(ArrayList<PointF[]> points, RectF rect, int shapeType) {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        SpenShapeStrokeConverter converter = new SpenShapeStrokeConverter();
        SpenObjectBase circle = new SpenObjectShape(1);
        circle.setRect(rect, false);
        ArrayList<SpenObjectStroke> circleStrokes = converter.Convert(circle);
        ArrayList<PointF[]> circlePoints = new ArrayList<PointF[]>();
        if (circleStrokes != null && circleStrokes.size() > 0) {
            for (SpenObjectStroke stroke : circleStrokes) {
                circlePoints.add(stroke.getPoints());
            }
            adjustStrokeCount(points, circlePoints);
            makeStrokeToClockWise(circlePoints, shapeType);
            if (circlePoints.size() > 0) {
                adjustPointCount(points, circlePoints);
            }
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
        return circlePoints;
    }

    /**
     * Holds two equal-length point arrays and a progress window, and linearly interpolates every
     * point pair inside that window. The style constructor copies pen, size and colour from a
     * stroke. It fills pressure, tilt and orientation with that stroke's averages, and gives the
     * timestamps even steps.
     */
    private static class StrokeAnimator {
        PointF[] mStartPoints;
        PointF[] mEndPoints;
        float mStartFraction;
        float mEndFraction;
        float[] mPressures;
        float[] mTilts;
        float[] mOrientations;
        float mPenSize;
        int[] mTimestamps;
        int mColor;
        String mPenName;

        public StrokeAnimator(String penName , PointF[] startPoints,
                              PointF[] endPoints, float[] pressures,
                              int[] timeStamps, float penSize, int color,
                              float startFraction, float endFraction) {

            mPenName = penName;
            mStartPoints = startPoints;
            mEndPoints = endPoints;
            mPressures = pressures;
            mTimestamps = timeStamps;
            mPenSize = penSize;
            mColor = color;
            mStartFraction = startFraction;
            mEndFraction = endFraction;
        }

        public StrokeAnimator(PointF[] startPoints, PointF[] endPoints,
                              SpenObjectStroke stroke, float startFraction, float endFraction) {

            mPenName = stroke.getPenName();
            mStartPoints = startPoints;
            mEndPoints = endPoints;
            mPenSize = stroke.getPenSize();
            mColor = stroke.getColor();
            mStartFraction = startFraction;
            mEndFraction = endFraction;
            PointF[] inputPoints = stroke.getPoints();

            if (inputPoints != null) {
                int startLength = mStartPoints.length;
                int endLength = inputPoints.length;
                float mulLength = (float) endLength / startLength;
                mPressures = new float[startLength];
                mTimestamps = new int[startLength];
                mTilts = new float[startLength];
                mOrientations = new float[startLength];
                float[] tempPressures = stroke.getPressures();
                int[] tempTimestamps = stroke.getTimeStamps();
                float[] tempTilts = stroke.getTilts();
                float[] tempOrientations = stroke.getOrientations();
                // Spreads the style stroke's last timestamp evenly over the new point count: a
                // last timestamp of 900 over 10 points gives 0, 90, ..., 810.
                float Timestamp = (float) tempTimestamps[endLength - 1] / startLength;
                float sumPresures = 0;
                float sumTilts = 0;
                float sumOrientations = 0;
                int endT = tempTimestamps[endLength - 1];
                for (int i = 0; i < endLength; i++) {
                    sumPresures += tempPressures[i];
                    sumTilts += tempTilts[i];
                    sumOrientations += tempOrientations[i];
                }
                sumPresures = sumPresures / endLength;
                sumTilts = sumTilts / endLength;
                sumOrientations = sumOrientations / endLength;
                for (int i = 0; i < startLength; i++) {
                    mPressures[i] = sumPresures;
                    mTimestamps[i] = (int) (i * Timestamp);
                    mTilts[i] = sumTilts;
                    mOrientations[i] = sumOrientations;
                }
            }
        }

        private float getFractionValue(float start, float end, float fraction) {
            return start + ((end - start) * fraction);
        }
        public SpenObjectStroke getAnimatedStoke(float input) {
            // Outside its window an animator returns null. A window starting at 0 has no lower
            // bound and one ending at 1 has no upper bound. So a 0..0.5 tween vanishes after 0.5,
            // a 0.5..1 tween only appears from 0.5, and at exactly 0.5 both draw.
            if ((mStartFraction != 0 && input < mStartFraction) ||
                    (mEndFraction != 1 && input > mEndFraction))
            {
                return  null;
            }
            // Rescales progress into the window: for 0.5..1, an eased value of 0.75 becomes 0.5,
            // halfway between start and end points.
            input = (input - mStartFraction) / (mEndFraction - mStartFraction);
            PointF[] points = new PointF[mStartPoints.length];
            for (int i = 0; i < mStartPoints.length; i++) {
                points[i] = new PointF();
                points[i].x = getFractionValue(mStartPoints[i].x, mEndPoints[i].x, input);
                points[i].y = getFractionValue(mStartPoints[i].y, mEndPoints[i].y, input);
            }
            SpenObjectStroke s = null;
            // Tilts and orientations exist only when the style constructor received a stroke with
            // points; the sand particles use the shorter stroke constructor.
            if((mTilts!=null)&&(mOrientations!=null))
                s = new SpenObjectStroke(
                        mPenName,
                        points,
                        mPressures,
                        mTimestamps,
                        mTilts,
                        mOrientations
                );
            else
                s = new SpenObjectStroke(
                        mPenName,
                        points,
                        mPressures,
                        mTimestamps
                );
            s.setPenSize(mPenSize);
            s.setColor(mColor);
            return s;
        }
    }

    /**
     * Smooths each stroke into a path and samples all paths at one shared spacing. The path runs
     * straight to the first midpoint, through a quadratic curve at each point to the next
     * midpoint, and straight to the last point. Each path gives its start, every full step and its
     * end point. Unused slots up to 2 × distCount are filled by copying the entry four slots back.
     */
    private PointF[] makeLines(ArrayList<SpenObjectStroke> strokes, int distCount) {
        PointF[] lines = new PointF[distCount * 2];
        Path[] paths = new Path[strokes.size()];
        PathMeasure[] measures = new PathMeasure[strokes.size()];
        float[] length = new float[strokes.size()];
        float totalLenth = 0;

        int No = 0;
        for(SpenObjectStroke stroke : strokes){
            paths[No] = new Path();
            PointF[] p = stroke.getPoints();
            paths[No].moveTo(p[0].x, p[0].y);
            if(p.length<=1){
                paths[No].lineTo(p[0].x, p[0].y);
            } else {
                paths[No].lineTo((p[0].x + p[1].x) / 2, (p[0].y + p[1].y) / 2);
                for (int i = 1; i < p.length - 1; i++) {
                    paths[No].quadTo(p[i].x, p[i].y, (p[i].x + p[i + 1].x) / 2, (p[i].y + p[i + 1].y) / 2);
                }
                paths[No].lineTo(p[p.length - 1].x, p[p.length - 1].y);
            }
            measures[No] = new PathMeasure(paths[No], false);
            length[No] = measures[No].getLength();
            totalLenth += length[No];
            No++;
        }

        // Spacing is total length over distCount minus the stroke count: 980 units over 2 strokes
        // with distCount 100 gives 10. A zero spacing takes one sample per stroke before its end
        // point.
        float distance = totalLenth/(distCount - No);
        float distIndex;
        float[] curPoint = new float[4];
        int idx = 0;
        for(No = 0; No < strokes.size(); No++){
            distIndex = 0;
            measures[No].getPosTan(0, curPoint, null);

            while (true){
                distIndex += distance;
                lines[idx++] = new PointF(curPoint[0], curPoint[1]);
                if((length[No] < distIndex) || distance == 0)
                    break;
                measures[No].getPosTan(distIndex, curPoint, null);
            }
            measures[No].getPosTan(length[No], curPoint, null);
            lines[idx++] = new PointF(curPoint[0], curPoint[1]);
        }

        while(idx<distCount*2){
            lines[idx] = new PointF(lines[Math.max(idx-4, 0)].x, lines[Math.max(idx-4, 0)].y);
            idx++;
        }
        return lines;
    }
    /**
     * Joins all strokes into one array, starting with the first stroke unchanged. It repeatedly
     * appends the unused stroke whose nearer endpoint is closest to the current end, reversed when
     * its last point is the nearer one. With the end at (10,0), a stroke from (50,0) to (12,0) is
     * appended backward. A null or empty stroke stops the merge and leaves the list untouched.
     */
    private void makeMergeStroke(ArrayList<PointF[]> strokeList){
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        int arraySize = 0;
        for(PointF[] pointF : strokeList){
            arraySize = arraySize + pointF.length;
        }
        PointF[] bigStroke = new PointF[arraySize];
        for(int j = 0 ; j < strokeList.get(0).length ; j++){
            bigStroke[j] = strokeList.get(0)[j];
        }
        int k = strokeList.get(0).length;
        float x = bigStroke[k-1].x;
        float y = bigStroke[k-1].y;
        int cnt = strokeList.size();
        int[] sign = new int[cnt];
        sign[0] = 1;
        for(int j = 1 ; j < cnt ; j++)
            sign[j] = 0;

        for(int p = 1 ; p < cnt ; p++){
            int idx = 0;
            boolean reverse = false;
            float tempMin = 1000;
            for(int j = 1 ; j < cnt ; j++){
                if(sign[j] !=1) {
                    if(idx==0) {
                        PointF[] nextPoint = strokeList.get(j);
                        if(nextPoint==null || nextPoint.length == 0)
                        {
                            Log.d("MergeStroke", "nextPoint is null");
                            return ;
                        }
                        float tx = nextPoint[0].x;
                        float ty = nextPoint[0].y;
                        float tx2 = nextPoint[nextPoint.length - 1].x;
                        float ty2 = nextPoint[nextPoint.length - 1].y;
                        if (((x - tx) * (x - tx) + (y - ty) * (y - ty)) > ((x - tx2) * (x - tx2) + (y - ty2) * (y - ty2))) {
                            tempMin = (x - tx2) * (x - tx2) + (y - ty2) * (y - ty2);
                            reverse = true;
                        } else {
                            tempMin = (x - tx) * (x - tx) + (y - ty) * (y - ty);
                            reverse = false;
                        }
                        idx = j;
                    }
                    else {
                        PointF[] nextPoint = strokeList.get(j);
                        if(nextPoint==null || nextPoint.length == 0)
                        {
                            Log.d("MergeStroke", "nextPoint is null");
                            return ;
                        }
                        float tx = nextPoint[0].x;
                        float ty = nextPoint[0].y;
                        float tx2 = nextPoint[nextPoint.length - 1].x;
                        float ty2 = nextPoint[nextPoint.length - 1].y;
                        if (tempMin > ((x - tx) * (x - tx) + (y - ty) * (y - ty)) && ((x - tx) * (x - tx) + (y - ty) * (y - ty)) <= ((x - tx2) * (x - tx2) + (y - ty2) * (y - ty2))) {
                            tempMin = (x - tx) * (x - tx) + (y - ty) * (y - ty);
                            idx = j;
                            reverse = false;
                        } else if (tempMin > ((x - tx2) * (x - tx2) + (y - ty2) * (y - ty2))) {
                            tempMin = (x - tx2) * (x - tx2) + (y - ty2) * (y - ty2);
                            idx = j;
                            reverse = true;
                        }
                    }
                }
            }
            // idx 0 means no unused stroke remains, so the chain is complete.
            if(idx == 0)
                break;
            sign[idx] = 1;

            PointF[] nextPoint = strokeList.get(idx);
            if(reverse){
                for( int l = nextPoint.length-1 ; l>=0 ; l--) {
                        x = nextPoint[l].x;
                        y = nextPoint[l].y;
                        bigStroke[k++] = nextPoint[l];
                }
            }
            else {
                for(PointF point : nextPoint) {
                    x = point.x;
                    y = point.y;
                    bigStroke[k++] = point;
                }
            }
        }
        strokeList.clear();
        strokeList.add(bigStroke);
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Replaces each stroke with a copy rotated to start where getStartIndex picks, on the vertical
     * line halfway across the stroke's x range. Unless shapeType is 0, the copy repeats its start
     * point at the end.
     */
    private void makeStrokeToClockWise(ArrayList<PointF[]> startPoints,int shapeType){

        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());

        for (int i = 0, size = startPoints.size(); i < size; i++) {
            PointF[] points = startPoints.get(i);
            float minX = points[0].x;
            float maxX = points[0].x;
            int endPos = points.length;
            for (int j = 0, pl = endPos - 1; j < pl; j++) {
                minX = points[j+1].x < minX ? points[j+1].x : minX;
                maxX = points[j+1].x > maxX ? points[j+1].x : maxX;
            }
            float midX = (minX + maxX)/2;
            PointF[] normal = arrangePointsToClockwise(0, endPos - 1, points, midX, shapeType);
            startPoints.remove(i);
            startPoints.add(i, normal);
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
    }

    /**
     * Reverses input1 in place when its last point is nearer than its first to output1's first
     * point. With input (0,0)..(10,0) and output starting at (9,1), the squared distances are 82
     * and 2, so the input is reversed.
     */
    private void setDirectionStroke(PointF[] input1, PointF[] output1){
        PointF output1StartPoint = new PointF(0, 0);
        if (getDistance(input1[0], output1[0]) > getDistance(input1[input1.length - 1], output1[0])) {
            for (int j = 1; j <= input1.length / 2; j++) {
                PointF dist2 = input1[j - 1];
                input1[j - 1] = input1[input1.length - j];
                input1[input1.length - j] = dist2;
            }
        }
    }
    /**
     * Mode 0 keeps y and sets every x to midX, mode 1 keeps x and sets every y to midY, and mode 2
     * puts every point at (midX, midY). Any other mode leaves the array entries null.
     */
    private PointF[] setMidPoints(PointF[] outPointF, float midX, float midY, int mode) {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        PointF[] midPoint = new PointF[outPointF.length];
        if (mode == 0) {
            for (int i = 0; i < outPointF.length; i++) {
                midPoint[i] = new PointF(0, 0);
                midPoint[i].x = midX;
                midPoint[i].y = outPointF[i].y;
            }
        } else if (mode == 1) {
            for (int i = 0; i < outPointF.length; i++) {
                midPoint[i] = new PointF(0, 0);
                midPoint[i].x = outPointF[i].x;
                midPoint[i].y = midY;
            }
        } else if (mode == 2) {
            for (int i = 0; i < outPointF.length; i++) {
                midPoint[i] = new PointF(0, 0);
                midPoint[i].x = midX;
                midPoint[i].y = midY;
            }
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
        return midPoint;
    }

    /**
     * Keeps the first point, then every point whose squared distance from the last kept point
     * exceeds the threshold. With threshold 25, (0,0),(3,0),(6,0),(8,0),(12,0) keeps
     * (0,0),(6,0),(12,0). The original last point is not kept unless it passes the test.
     */
    private PointF[] reducePoints(PointF[] startPointF, float distance){
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF> points = new ArrayList<>();
        int shallowIndex = 0;
        points.add(startPointF[0]);
        for(int j = 1 ; j < startPointF.length ; j++) {
            if (getDistance(startPointF[j], startPointF[shallowIndex]) > distance) {
                shallowIndex = j;
                points.add(startPointF[j]);
            }
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
        Log.d("SpenStrokeAnimation","reducePoints "+ startPointF.length+"->"+points.size());
        return points.toArray(new PointF[points.size()]);
    }

    /**
     * Returns a new array in reverse order that holds the same PointF objects.
     */
    private PointF[] reversePoints(PointF[] startPointF){
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        PointF[] temp = new PointF[startPointF.length];
        for(int j = 0 ; j < startPointF.length ; j++) {
            temp[temp.length-1-j] = startPointF[j];
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
        return temp;
    }

    /**
     * Decides which of two strokes comes first. It first reverses out1 in place to face out2's
     * start, draws the line through the midpoints of their paired ends, and takes that line's
     * perpendicular through its centre. In each stroke it finds the point nearest the
     * perpendicular. The stroke whose point lies farther from the line goes first: squared
     * distances 9 and 4 put out1 first.
     */
    private ArrayList<PointF[]> sortOutInLine(PointF[] out1, PointF[] out2) {
        float minCrossX = 9999999;
        float minCrossY = 9999999;
        PointF middlePoint1 = new PointF(0, 0);
        PointF middlePoint2 = new PointF(0, 0);
        setDirectionStroke(out1, out2);
        for(int i = 0 ; i < out1.length ; i++){
            Log.d("tag", "x : " + out1[i].x + ", y : " + out1[i].y);
        }
        for(int i = 0 ; i < out2.length ; i++){
            Log.d("tag", "x : " + out2[i].x + ", y : " + out2[i].y);
        }
        middlePoint1.x = (out1[0].x + out2[0].x) / 2;
        middlePoint1.y = (out1[0].y + out2[0].y) / 2;
        middlePoint2.x = (out1[out1.length - 1].x + out2[out2.length - 1].x) / 2;
        middlePoint2.y = (out1[out1.length - 1].y + out2[out2.length - 1].y) / 2;
        Line line = new Line(middlePoint1, middlePoint2);
        PointF centerPoint = new PointF(0, 0);
        centerPoint.x = (middlePoint1.x + middlePoint2.x) / 2;
        centerPoint.y = (middlePoint1.y + middlePoint2.y) / 2;
        Line orthogonalLine = line.getOrthogonalLine(centerPoint);
        PointF minPoint1 = new PointF(0, 0);
        PointF minPoint2 = new PointF(0, 0);
        for (int i = 0; i < out1.length; i++) {
            float dist = orthogonalLine.getOrthogonalDistance(out1[i]);
            if (minCrossX > dist) {
                minCrossX = dist;
                minPoint1 = out1[i];
            }
        }
        for (int i = 0; i < out2.length; i++) {
            float dist = orthogonalLine.getOrthogonalDistance(out2[i]);
            if (minCrossY > dist) {
                minCrossY = dist;
                minPoint2 = out2[i];
            }
        }

        float dist1 = line.getOrthogonalDistance(minPoint1) ;
        float dist2 = line.getOrthogonalDistance(minPoint2) ;
        boolean nextStroke = dist1 > dist2 ? true : false;
        ArrayList<PointF[]> temp = new ArrayList<PointF[]>();
        if(nextStroke){
            temp.add(out1);
            temp.add(out2);
        }
        else{
            temp.add(out2);
            temp.add(out1);
        }
        return temp;
    }

    /**
     * Greedy chaining like the edge matcher's, but it returns the strokes as separate arrays, with
     * reversed copies where the last point is nearer. It empties the list passed in.
     */
    private ArrayList<PointF[]> sortPointList(ArrayList<PointF[]> inputPointsList){
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<PointF[]> temp = new ArrayList<>();
        PointF[] startS = inputPointsList.get(0);
        inputPointsList.remove(0);
        temp.add(startS);

        PointF endP =  startS[startS.length-1];
        while(inputPointsList.size() > 0){
            PointF[] nextS = inputPointsList.get(0);
            float dist = MAX_DISTANCE;
            boolean reverse = false;
            for(PointF[] tempS : inputPointsList){
                float df = getDistance(endP,tempS[0]);
                if(df<dist){
                    nextS = tempS;
                    dist = df;
                    reverse = false;
                }
                df = getDistance(endP,tempS[tempS.length-1]);
                if(df<dist) {
                    nextS = tempS;
                    dist = df;
                    reverse = true;
                }
            }
            if(nextS!=null){
                inputPointsList.remove(nextS);
                if(reverse){
                    nextS = reversePoints(nextS);
                }
                temp.add(nextS);
                endP = nextS[nextS.length-1];
            }
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
        return temp;
    }
    /**
     * Generate Stroke depends on certain mode.
     */
    public void add(ArrayList<SpenObjectStroke> inputList, ArrayList<SpenObjectStroke> outputStrokeList, int shapeType) {
        if(outputStrokeList != null&& outputStrokeList.size()>0) {
            Log.d("SpenStrokeAnimation", "Add Type:" + shapeType + " input:"+inputList.size()+ " output:"+outputStrokeList.size());
            switch (mMode) {
                case MODE_NEAREST_POINT_MATCHING:
                    if (outputStrokeList.size() == 1)
                        addNearestPointMatch(inputList, outputStrokeList.get(0));
                    else
                        addNearestPointMatch(inputList, outputStrokeList);
                    break;
                case MODE_DOT:
                    addDotAnimationStroke(inputList, outputStrokeList, shapeType);
                    break;
                case MODE_MULTIDOT:
                    addMultiDotAnimationStroke(inputList, outputStrokeList, shapeType);
                    break;
                case MODE_LINEAR:
                    addLinearAnimationStroke(inputList, outputStrokeList, shapeType);
                    break;
                case MODE_HORIZONTAL_LINE:
                    addHorizontalAnimationStroke(inputList, outputStrokeList, shapeType);
                    break;
                case MODE_VERTICAL_LINE:
                    addVerticalAnimationStroke(inputList, outputStrokeList, shapeType);
                    break;
                case MODE_DIAGONAL_LINE:
                    if (shapeType >= 44 && shapeType <= 49)
                        addVerticalHorizontal(inputList, outputStrokeList, shapeType);
                    else
                        addVerticalAnimationStroke(inputList, outputStrokeList, shapeType);
                    break;
                case MODE_SAND:
                    addSandAnimationStroke(inputList, outputStrokeList, shapeType);
                    break;
                case MODE_CIRCLE:
                    addCircleAnimationStroke(inputList, outputStrokeList, shapeType);
                    break;
                case MODE_HALF_MID:
                    addHalfMidAnimationStroke(inputList, outputStrokeList, shapeType);
                    break;
                case MODE_PROFILE:
                    int i = 1;
                    // i starts at 1 and the post-decrement test runs the body exactly once.
                    while (0 < i--) {
                        addNearestPointMatch(inputList, outputStrokeList.get(0));
                        addNearestPointMatch(inputList, outputStrokeList);
                        addLinearAnimationStroke(inputList, outputStrokeList, shapeType);
                        addDotAnimationStroke(inputList, outputStrokeList, shapeType);
                        addMultiDotAnimationStroke(inputList, outputStrokeList, shapeType);
                        addCircleAnimationStroke(inputList, outputStrokeList, shapeType);
                        addHorizontalAnimationStroke(inputList, outputStrokeList, shapeType);
                        addVerticalAnimationStroke(inputList, outputStrokeList, shapeType);
                        addVerticalHorizontal(inputList, outputStrokeList, shapeType);
                        addHalfMidAnimationStroke(inputList, outputStrokeList, shapeType);
                        addFadeOutAnimationStroke(inputList, shapeType);
                    }
                    break;
                default:
                    addAutoAnimationStroke(inputList, outputStrokeList, shapeType);
            }
        }
        else{
            Log.d("SpenStrokeAnimation", "Add Type:" + shapeType + " input:"+inputList.size());
            addFadeOutAnimationStroke(inputList, shapeType);
        }
        // Profiler data is cleared only in profile mode when there was no output to animate.
        if (mMode == MODE_PROFILE && (outputStrokeList == null || outputStrokeList.size() == 0)) {
            Profiler.getInstance().clear();
        }
    }

    /**
     * Builds fresh strokes for one frame. The raw progress goes through the interpolator, and
     * strokes whose animator is outside its window are dropped. The rest come back in the order
     * their animators were added.
     */
    public ArrayList<SpenObjectBase> getAnimationStroke(float currentAnimationValue) {
        StopWatch stopWatch = new StopWatch( Thread.currentThread().getStackTrace()[2].getMethodName());
        ArrayList<SpenObjectBase> strokeList = new ArrayList<SpenObjectBase>();
        for (StrokeAnimator strokeAnimator : mAnimatorList) {
            SpenObjectStroke stroke = strokeAnimator.getAnimatedStoke(mInterpolator.getInterpolation(currentAnimationValue));
            if (stroke != null) {
                strokeList.add(stroke);
            }
        }
        Profiler.getInstance().addCallEvent(stopWatch.stop());
        return strokeList;
    }
}

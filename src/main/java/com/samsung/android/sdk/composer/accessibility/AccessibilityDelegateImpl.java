/*
 * Exposes the elements of a custom-drawn host view to accessibility services as virtual views,
 * with each node's identity hash code serving as its virtual view id. A listener supplies the node
 * list on demand; each refresh is merged into a cache keyed by native node handle, so an element
 * that survives a refresh keeps the same object and therefore the same id. Hover events, keyboard
 * keys and scroll actions are resolved against the cached list: hit tests for touch exploration,
 * list order for next or previous, and geometric scoring for up or down. When a move needs
 * scrolling, the host is shifted through the listener, and focus is moved after a short delay on a
 * handler. All of this is active only while a screen-reader service is enabled; a settings
 * observer re-checks that state and clears the cache whenever it changes.
 */
package com.samsung.android.sdk.composer.accessibility;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import com.samsung.android.sdk.composer.listener.SpenAccessibilityDelegateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

public class AccessibilityDelegateImpl {

    /**
     * Plain holder for one accessible element: mNativeNode is the cache key that keeps identity
     * across refreshes, mBound is compared with the host's local visible rect and reported as
     * bounds in parent, and the object's default hashCode is used as its virtual view id.
     */
    public static class SpenAccessibilityNodeInfo {
        /**
         * The native node.
         */
        public long mNativeNode;
        /**
         * The bound of the node.
         */
        public Rect mBound;
        /**
         * The text of the node.
         */
        public String mText;

        public SpenAccessibilityNodeInfo() {

        }

        public SpenAccessibilityNodeInfo(long nativeNode, Rect bound, String text) {
            mNativeNode = nativeNode;
            mBound = bound;
            mText = text;
        }

        public void set(long nativeNode, Rect bound, String text) {
            mNativeNode = nativeNode;
            mBound = bound;
            mText = text;
        }
    }

    /**
     * ExploreByTouchHelper subclass that maps the cached node list to virtual views; its ids are
     * node hash codes, and -1 from the lookups is translated to INVALID_ID.
     */
    private class SpenAccessibilityDelegate extends ExploreByTouchHelper {

        public SpenAccessibilityDelegate(View view) {
            super(view);
        }

        @Override
        protected int getVirtualViewAt(float x, float y) {
            // Coordinates are rounded to the nearest pixel before the hit test, so x = 10.6 tests
            // column 11; a miss gives -1, which must become INVALID_ID for the helper.
            int hitId = getId((int) (x + 0.5f), (int) (y + 0.5f));
            return (hitId == -1) ? ExploreByTouchHelper.INVALID_ID : hitId;
        }

        @Override
        protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            // The helper calls this whenever it needs the set of virtual views, which is also the
            // point where the node list is refreshed from the listener and focus is repaired.
            getNodeList(virtualViewIds);
        }

        @Override
        protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {

            switch (action) {
                default:
                    break;
            }

            return false;
        }

        @Override
        protected void onPopulateEventForHost(AccessibilityEvent event) {
            super.onPopulateEventForHost(event);
        }

        @Override
        protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            super.onPopulateEventForVirtualView(virtualViewId, event);
        }

        /**
         * The host advertises click plus scroll forward and backward, and the two scroll actions
         * are handled by performAccessibilityAction below.
         */
        @Override
        protected void onPopulateNodeForHost(AccessibilityNodeInfoCompat node) {
            super.onPopulateNodeForHost(node);

            node.setEnabled(true);
            node.setClickable(true);
            node.setFocusable(true);
            node.setScrollable(true);
            node.setVisibleToUser(false);
            node.setImportantForAccessibility(true);

            node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
        }

        @Override
        protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {

            // ExploreByTouchHelper rejects a node that has no text or content description and no
            // bounds set, so empty defaults are set first; a node whose bound is null or empty
            // keeps them and is not marked clickable.
            node.setContentDescription("");
            node.setBoundsInParent(new Rect());

            // A full search is used here, so an id that has just left the current list can still
            // resolve through the map of the previous refresh.
            SpenAccessibilityNodeInfo snodeInfo = getNodeInfo(virtualViewId);
            if (snodeInfo != null) {
                if (snodeInfo.mBound != null && !snodeInfo.mBound.isEmpty()) {
                    String text = snodeInfo.mText != null ? snodeInfo.mText : "";
                    node.setText(text);
                    node.setContentDescription(text);
                    node.setBoundsInParent(snodeInfo.mBound);

                    node.setClickable(true);
                    node.setFocusable(true);
                    node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    node.setEnabled(true);
                }
            } else {
                Log.e(TAG, "snodeInfo is null");
            }
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(host, event);
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onPopulateAccessibilityEvent(host, event);
        }

        /**
         * Scroll actions step accessibility focus one node at a time in list order instead of
         * scrolling by a page: the host is shifted so the target is shown, and focus is applied
         * after a delay on the handler.
         */
        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {

            boolean handled = true;

            // Actions the helper already handles, such as focus changes on virtual views, never
            // reach the switch below.
            if (!super.performAccessibilityAction(host, action, args)) {

                switch (action) {

                    case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                        // With focus on the node at index 3, this targets index 4; a focused last
                        // node, an unknown id or no focus gives -1, and the action is reported as
                        // not handled.
                        int nextNodeId = getNextNodeId(mDelegate.getAccessibilityFocusedVirtualViewId());
                        if (nextNodeId > 0) {
                            // The offset lines the target's bottom up with the visible bottom,
                            // minus a margin of 10.
                            int top = moveBottom(nextNodeId);
                            moveScreen(top);
                            // The focus request is delayed so that the scroll has been applied
                            // before the visibility check in the handler; the handler is null
                            // after close.
                            if (mInvalidateHandler != null) {
                                mInvalidateHandler.setFocusAtInterval(nextNodeId);
                            }
                            handled = true;
                        } else {
                            handled = false;
                        }
                        break;

                    case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                        int prevNodeId = getPrevNodeId(mDelegate.getAccessibilityFocusedVirtualViewId());
                        if (prevNodeId > 0) {
                            int bottom = moveTop(prevNodeId);
                            moveScreen(bottom);
                            if (mInvalidateHandler != null) {
                                mInvalidateHandler.setFocusAtInterval(prevNodeId);
                            }
                            handled = true;
                        } else {
                            handled = false;
                        }
                        break;

                    default:

                        handled = false;
                        break;
                }
            } else {
                handled = true;
            }

            return handled;
        }
    }

    /**
     * Decides whether rect1 beats rect2 purely by lying in the source's beam. rect1 wins only when
     * it is in the beam and rect2 is not; for left and right that alone is enough, while for up
     * and down its near edge must also be closer than rect2's far edge.
     */
    private boolean beamBeats(int direction, @NonNull Rect source, @NonNull Rect rect1, @NonNull Rect rect2) {
        final boolean rect1InSrcBeam = beamsOverlap(direction, source, rect1);
        final boolean rect2InSrcBeam = beamsOverlap(direction, source, rect2);

        // If both or neither lie in the beam, or only rect2 does, the beam does not settle the
        // contest and the caller falls back to weighted distance.
        if (rect2InSrcBeam || !rect1InSrcBeam) {
            return false;
        }

        // rect2 overlaps the source on the major axis and so cannot be strictly in that direction,
        // which makes rect1 the winner.
        if (!isToDirectionOf(direction, source, rect2)) {
            return true;
        }

        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            return true;
        }

        // Example for FOCUS_DOWN with a source bottom of 100: rect1 with top 150 gives 50, rect2
        // with bottom 180 gives 80, and 50 < 80, so rect1 wins.
        return majorAxisDistance(direction, source, rect1) < majorAxisDistanceToFarEdge(direction, source, rect2);
    }

    private boolean beamsOverlap(int direction, @NonNull Rect rect1, @NonNull Rect rect2) {
        boolean result = true;

        switch (direction) {

            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
                // Spans are compared inclusively, so rects that only touch count as overlapping:
                // with rect1 spanning 0 to 100, rect2 starting at 100 is inside the beam.
                if ((rect2.right < rect1.left) || (rect2.left > rect1.right)) {
                    result = false;
                }
                break;

            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                if ((rect2.bottom < rect1.top) || (rect2.top > rect1.bottom)) {
                    result = false;
                }
                break;

            case View.FOCUS_FORWARD:
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Drops both the map and the list; until the next refresh through getNodeList, all navigation
     * helpers return -1 or null.
     */
    private void clearCache() {
        if (mHashMap != null) {
            mHashMap.clear();
            mHashMap = null;
        }

        if (mNodeList != null) {
            mNodeList.clear();
            mNodeList = null;
        }
    }

    /**
     * Sends a click to the keyboard-focused virtual view and also reports the centre of its bound
     * to the listener as a click position.
     */
    private boolean clickKeyboardFocusedVirtualView() {
        final int id = mDelegate.getKeyboardFocusedVirtualViewId();
        if (id != ExploreByTouchHelper.INVALID_ID && mHost != null) {
            SpenAccessibilityNodeInfo info = getNodeInfo(id);
            if (info != null) {
                mDelegate.getAccessibilityNodeProvider(mHost).performAction(id, AccessibilityNodeInfoCompat.ACTION_CLICK, null);
                // The sum is divided as an int before widening, so left 10 and right 25 give 17
                // rather than 17.5.
                float x = (info.mBound.left + info.mBound.right) / 2;
                float y = (info.mBound.top + info.mBound.bottom) / 2;

                if (mListener != null) {
                    mListener.onClick(x, y);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * A positive direction takes the last node on screen, searching backward from the end of the
     * list; zero or negative takes the first node on screen.
     */
    private SpenAccessibilityNodeInfo findNextFocusByDirection(int direction) {
        if (mNodeList == null) {
            return null;
        }

        if (direction > 0) {
            return getLastNodeInScreen(mNodeList.size() - 1);
        } else {
            return getFirstNodeInScreen(0);
        }
    }

    /**
     * Finds an on-screen substitute near the node at index, which the caller has obtained from
     * getNodeIndex and so is within range.
     */
    private SpenAccessibilityNodeInfo findNextFocusByIndex(int index) {

        if (mNodeList == null) {
            return null;
        }

        SpenAccessibilityNodeInfo result = mNodeList.get(index);

        if (result != null) {
            Rect rect = new Rect();
            mHost.getLocalVisibleRect(rect);

            // The node itself is kept if it still intersects the visible area.
            if (Rect.intersects(rect, result.mBound)) {
                return result;
            } else {
                // A node that has scrolled off above the visible area is replaced by the first
                // visible node at or after it; otherwise by the last visible node at or before it.
                if (result.mBound.bottom <= rect.top) {
                    return getFirstNodeInScreen(index);
                } else {
                    return getLastNodeInScreen(index);
                }
            }
        }

        return null;
    }

    /**
     * Chooses the node below the one with this id. The immediately next node in list order is the
     * default, and every later node that isBetterCandidate scores higher replaces it, so if no
     * later node qualifies, plain list order decides.
     */
    private int getDownNodeId(int id) {
        if (mNodeList == null) {
            return -1;
        }

        int index = getNodeIndex(id);
        // Unknown ids and the last node have no successor.
        if (index < 0 || index >= (mNodeList.size() - 1)) {
            return -1;
        }

        SpenAccessibilityNodeInfo nodeInfo = mNodeList.get(index);

        if (nodeInfo != null) {
            Rect srcRect = nodeInfo.mBound;
            SpenAccessibilityNodeInfo downNode = mNodeList.get(index + 1);
            Rect destRect = new Rect(downNode.mBound);

            for (int i = index + 1; i < mNodeList.size(); i++) {
                SpenAccessibilityNodeInfo tempNode = mNodeList.get(i);
                if (isBetterCandidate(View.FOCUS_DOWN, srcRect, tempNode.mBound, destRect)) {
                    destRect.set(tempNode.mBound);
                    downNode = tempNode;
                }
            }

            return (downNode != null) ? downNode.hashCode() : -1;
        }

        return -1;
    }

    /**
     * A negative start is clamped to 0, and an empty list gives null.
     */
    private SpenAccessibilityNodeInfo getFirstNodeInScreen(int start) {
        SpenAccessibilityNodeInfo result = null;

        if (mNodeList != null && mHost != null) {

            Rect rect = new Rect();
            mHost.getLocalVisibleRect(rect);

            int size = mNodeList.size();
            int startIndex = start > 0 ? start : 0;

            // When no node is visible, the last examined node is returned.
            for (int i = startIndex; i < size; i++) {
                result = mNodeList.get(i);

                if (Rect.intersects(rect, result.mBound)) {
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * The list is scanned from the end, so where bounds overlap, the node later in the list wins
     * the hit.
     */
    private int getId(int x, int y) {
        if (mNodeList != null) {
            int size = mNodeList.size();

            for (int i = size - 1; i >=0; i--) {
                SpenAccessibilityNodeInfo info = mNodeList.get(i);
                Rect rect = info.mBound;

                if (rect.contains(x, y)) {
                    return info.hashCode();
                }
            }
        }

        return -1;
    }

    /**
     * An end past the list is clamped to its last index; an empty list makes endIndex -1, so the
     * loop is skipped and null is returned.
     */
    private SpenAccessibilityNodeInfo getLastNodeInScreen(int end) {
        SpenAccessibilityNodeInfo result = null;

        if (mNodeList != null && mHost != null) {

            Rect rect = new Rect();
            mHost.getLocalVisibleRect(rect);

            int size = mNodeList.size();
            int endIndex = end < size ? end : size - 1;

            // When no node is visible, the last examined node is returned.
            for (int i = endIndex; i >= 0; i--) {
                result = mNodeList.get(i);

                if (Rect.intersects(rect, result.mBound)) {
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Successor in list order only, with no geometry; the last node or an unknown id gives -1.
     */
    private int getNextNodeId(int id) {
        if (mNodeList == null) {
            return -1;
        }

        int index = getNodeIndex(id);

        if (index < 0 || index >= mNodeList.size() - 1) {
            return -1;
        }

        return mNodeList.get(index + 1).hashCode();
    }

    private int getNodeIndex(int id) {
        // Ids of zero or below are treated as absent; the search is linear, matching hash codes
        // against the current list.
        if (mNodeList == null || id <= 0) {
            return -1;
        }

        int size = mNodeList.size();

        for (int i = 0; i < size; i++) {
            if (mNodeList.get(i).hashCode() == id) {
                return i;
            }
        }

        return -1;
    }

    private SpenAccessibilityNodeInfo getNodeInfo(int id) {
        return getNodeInfo(id, true);
    }

    /**
     * Looks up by hash code in the current list, and when isFullSearch is set, also in the cache
     * map and finally by treating id as a list index; negative ids give null.
     */
    private SpenAccessibilityNodeInfo getNodeInfo(int id, boolean isFullSearch) {
        if (id >= 0) {
            if (mNodeList != null) {
                for (SpenAccessibilityNodeInfo info : mNodeList) {
                    if (info.hashCode() == id) {
                        return info;
                    }
                }
            }

            // The map still holds nodes from the previous refresh, so ids that were just dropped
            // from the list can still be resolved here.
            if (isFullSearch) {
                if (mHashMap != null) {
                    for (Map.Entry<Long, SpenAccessibilityNodeInfo> entry : mHashMap.entrySet()) {
                        if (entry.getValue().hashCode() == id) {
                            return entry.getValue();
                        }
                    }
                }

                if (mNodeList != null && id < mNodeList.size()) {
                    return mNodeList.get(id);
                }
            }
        }

        Log.e(TAG, "getNodeInfo null = id:" + id);
        return null;
    }

    /**
     * Refreshes the cache from the listener, appends every node's id in list order, then repairs
     * accessibility focus; a null list from the listener leaves the previous cache in place and
     * still reports it.
     */
    private void getNodeList(List<Integer> IdList) {
        if (mListener != null) {
            List<SpenAccessibilityNodeInfo> list = mListener.getNodeList();

            setNodeListWithCache(list);

            if (mNodeList != null) {
                int size = 0;
                for (SpenAccessibilityNodeInfo info : mNodeList) {
                    IdList.add(info.hashCode());
                    size++;
                }

                // Direction 0 means that a focused node which is no longer known falls back to the
                // first node on screen.
                updateFocus(0);
            }
        }
    }

    /**
     * Predecessor in list order; the first node and unknown ids give -1.
     */
    private int getPrevNodeId(int id) {
        if (mNodeList == null) {
            return -1;
        }

        int index = getNodeIndex(id);

        if (index <= 0 || index >= mNodeList.size()) {
            return -1;
        }

        return mNodeList.get(index - 1).hashCode();
    }

    /**
     * Mirror of getDownNodeId: the previous node in list order is the default, and earlier nodes
     * replace it only when they score better for FOCUS_UP.
     */
    private int getUpNodeId(int id) {
        if (mNodeList == null) {
            return -1;
        }

        int index = getNodeIndex(id);
        if (index <= 0 || index >= mNodeList.size()) {
            return -1;
        }

        SpenAccessibilityNodeInfo nodeInfo = mNodeList.get(index);

        if (nodeInfo != null) {
            Rect srcRect = nodeInfo.mBound;
            SpenAccessibilityNodeInfo upNode = mNodeList.get(index - 1);
            Rect destRect = new Rect(upNode.mBound);

            for (int i = index - 1; i >= 0; i--) {
                SpenAccessibilityNodeInfo tempNode = mNodeList.get(i);
                if (isBetterCandidate(View.FOCUS_UP, srcRect, tempNode.mBound, destRect)) {
                    destRect.set(tempNode.mBound);
                    upNode = tempNode;
                }
            }

            return (upNode != null) ? upNode.hashCode() : -1;
        }

        return -1;
    }

    /**
     * Major-axis distance is weighted 13 times after squaring, so being in line matters more than
     * being close: major 10 and minor 20 give 1700, beating major 5 and minor 40 at 1925.
     */
    private int getWeightedDistanceFor(int majorAxisDistance, int minorAxisDistance) {
        return (13 * majorAxisDistance * majorAxisDistance) + (minorAxisDistance * minorAxisDistance);
    }

    /**
     * True when either a virtual view or the host itself holds accessibility focus; the helper
     * reports no focused virtual view as INVALID_ID, which is negative.
     */
    private boolean hasFocus() {
        return (mDelegate != null && mDelegate.getAccessibilityFocusedVirtualViewId() >= 0)
                || (mHost != null && mHost.isAccessibilityFocused());
    }

    private void invalidateRoot() {
        mDelegate.invalidateRoot();
    }

    private void invalidateVirtualView(int virtualViewId) {
        mDelegate.invalidateVirtualView(virtualViewId);
    }

    /**
     * Returns whether a TalkBack service is enabled or not.
     *
     * @param context Context of the View.
     * @return true if enabled, false otherwise.
     *
     * @see Context
     */
    public static boolean isAccessibiliyEnabled(Context context) {

        boolean enabled = false;

        if (context != null) {
            // The setting is a single string listing enabled service components; either
            // screen-reader name is matched anywhere in it, ignoring case.
            String enabledList = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (enabledList != null) {
                try {
                    enabled = (enabledList.matches("(?i).*com.samsung.android.app.talkback.TalkBackService.*")
                            || enabledList.matches("(?i).*com.google.android.marvin.talkback.TalkBackService.*"));
                } catch (PatternSyntaxException pse) {
                    Log.e("AcceDelegateImpl", "isTalkBackEnabled() error:" + pse.toString());
                }
            }
        }

        return enabled;
    }

    /**
     * Returns true when rect1 is a better move than rect2 from source: a non-candidate rect1
     * loses, a non-candidate rect2 loses to rect1, then beam rules decide, and only if neither
     * beats the other does the weighted distance decide.
     */
    private boolean isBetterCandidate(int direction, @NonNull Rect source, @NonNull Rect rect1, @NonNull Rect rect2) {
        boolean result = true;

        if (!isCandidate(source, rect1, direction)) {
            result = false;
        } else if (!isCandidate(source, rect2, direction)) {
            result = true;
        } else if (beamBeats(direction, source, rect1, rect2)) {
            result = true;
        } else if (beamBeats(direction, source, rect2, rect1)) {
            result = false;
        } else {
            result = getWeightedDistanceFor(majorAxisDistance(direction, source, rect1),
                    minorAxisDistance(direction, source, rect1)) < getWeightedDistanceFor(
                    majorAxisDistance(direction, source, rect2), minorAxisDistance(direction, source, rect2));
        }

        return result;
    }

    /**
     * A candidate must move both of its edges past the source in the direction: for FOCUS_DOWN,
     * dest.top and dest.bottom must both be greater than the source's, so a taller node that
     * contains the source is rejected.
     */
    private boolean isCandidate(@NonNull Rect srcRect, @NonNull Rect destRect, int direction) {
        boolean result = true;

        switch (direction) {

            case View.FOCUS_DOWN:
                if (srcRect.top >= destRect.top || srcRect.bottom >= destRect.bottom) {
                    result = false;
                }
                break;

            case View.FOCUS_UP:
                if (srcRect.bottom <= destRect.bottom || srcRect.top <= destRect.top) {
                    result = false;
                }
                break;

            case View.FOCUS_LEFT:
                if (srcRect.right <= destRect.right || srcRect.left <= destRect.left) {
                    result = false;
                }
                break;

            case View.FOCUS_RIGHT:
                if (srcRect.left >= destRect.left || srcRect.right >= destRect.right) {
                    result = false;
                }
                break;

            case View.FOCUS_FORWARD:
            default:
                Log.e(TAG, "isCandidate - direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                result = false;
                break;
        }

        return result;
    }

    /**
     * Checks only the current list, not the cache map; getLocalVisibleRect returns false when no
     * part of the host is visible, and that also counts as off screen.
     */
    private boolean isFocusInScreen() {

        if (mDelegate != null) {
            int virtualViewId = mDelegate.getAccessibilityFocusedVirtualViewId();
            if (virtualViewId >= 0) {
                SpenAccessibilityNodeInfo info = getNodeInfo(virtualViewId, false);
                if (info != null) {
                    Rect rect = new Rect();

                    if (mHost.getLocalVisibleRect(rect)) {
                        return Rect.intersects(rect, info.mBound);
                    }
                }
            }
        }

        return false;
    }

    /**
     * Like isFocusInScreen but for a given id; -1 and ids not in the current list give false.
     */
    private boolean isInScreen(int id) {

        if (id >= 0) {
            SpenAccessibilityNodeInfo info = getNodeInfo(id, false);
            if (info != null) {
                Rect rect = new Rect();

                if (mHost.getLocalVisibleRect(rect)) {
                    return Rect.intersects(rect, info.mBound);
                }
            }
        }

        return false;
    }

    /**
     * Is dest a nonzero distance from src in the specified direction?
     * Note: This is intentionally very permissive--it will return true if
     * dest touches src in the specified direction (i.e. they share
     * a partial edge).
     */
    private boolean isToDirectionOf(int direction, @NonNull Rect src, @NonNull Rect dest) {
        // Any direction other than the four arrows gives false.
        boolean result = true;

        switch (direction) {
            case View.FOCUS_DOWN:
                if (src.bottom > dest.top) {
                    result = false;
                }
                break;

            case View.FOCUS_UP:
                if (src.top < dest.bottom) {
                    result = false;
                }
                break;

            case View.FOCUS_LEFT:
                if (src.left < dest.right) {
                    result = false;
                }
                break;

            case View.FOCUS_RIGHT:
                if (src.right > dest.left) {
                    result = false;
                }
                break;

            case View.FOCUS_FORWARD:
            default:
                result = false;
                break;
        }

        return result;
    }

    private int keyToDirection(int keyCode) {
        int direction;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            // Every key other than up, left and right, including unlisted ones, maps to
            // FOCUS_DOWN.
            default:
                direction = View.FOCUS_DOWN;
                break;
        }

        return direction;
    }

    /**
     * Returns the major axis distance between source and dest, which is measured from the
     * leading edge of source to the leading edge of dest in the specified direction,
     * clamped to be at least 0.
     */
    private int majorAxisDistance(int direction, @NonNull Rect source, @NonNull Rect dest) {
        // Overlapping rects give a negative raw value, which is clamped here to 0.
        return Math.max(0, majorAxisDistanceRaw(direction, source, dest));
    }

    private int majorAxisDistanceRaw(int direction, @NonNull Rect source, @NonNull Rect dest) {
        int result;

        switch (direction) {


            // Example: with a source bottom of 100 and a dest top of 130, the distance is 30.
            case View.FOCUS_DOWN:
                result = dest.top - source.bottom;
                break;

            case View.FOCUS_UP:
                result = source.top - dest.bottom;
                break;

            case View.FOCUS_LEFT:
                result = source.left - dest.right;
                break;

            case View.FOCUS_RIGHT:
                result = dest.left - source.right;
                break;

            case View.FOCUS_FORWARD:
            default:
                // Unsupported directions give -1, so the wrappers clamp the result to their floor.
                result = -1;
                break;
        }

        return result;
    }

    /**
     * Returns the major axis distance from the source to the far edge of the other rect,
     * clamped to be at least 1.
     */
    private int majorAxisDistanceToFarEdge(int direction, @NonNull Rect from, @NonNull Rect to) {
        // The floor of 1 keeps a dest whose far edge does not pass the source from ever being
        // treated as nearer than some positive distance.
        return Math.max(1, majorAxisDistanceToFarEdgeRaw(direction, from, to));
    }
    private int majorAxisDistanceToFarEdgeRaw(int direction, @NonNull Rect source, @NonNull Rect dest) {
        int result;

        switch (direction) {
            case View.FOCUS_DOWN:
                result = dest.bottom - source.bottom;
                break;

            case View.FOCUS_UP:
                result = source.top - dest.top;
                break;

            case View.FOCUS_LEFT:
                result = source.left - dest.left;
                break;

            case View.FOCUS_RIGHT:
                result = dest.right - source.right;
                break;

            case View.FOCUS_FORWARD:
            default:
                result = -1;
                break;
        }

        return result;
    }

    /**
     * Find the distance on the minor axis w.r.t the direction between the centers of the
     * source and destination rectangles.
     */
    private int minorAxisDistance(int direction, @NonNull Rect source, @NonNull Rect dest) {
        // Centres use integer halves: a source at left 0 and width 100 has centre 50, a dest at
        // left 200 and width 40 has centre 220, and the result is 170.
        int result;

        switch (direction) {

            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
                result = Math.abs(source.left + source.width() / 2 - (dest.left + dest.width() / 2));
                break;

            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                result = Math.abs(source.top + source.height() / 2 - (dest.top + dest.height() / 2));
                break;

            case View.FOCUS_FORWARD:
            default:
                result = -1;
                break;
        }

        return result;
    }

    /**
     * Offset passed to the listener so that the node's bottom lands 10 pixels inside the visible
     * bottom: visible bottom 1000 and node bottom 1200 give -210. A node not in the current list
     * gives 0.
     */
    private int moveBottom(int id) {
        Rect rect = new Rect();
        mHost.getLocalVisibleRect(rect);

        SpenAccessibilityNodeInfo info = getNodeInfo(id, false);
        if (info != null) {
            int bottom = rect.bottom - info.mBound.bottom;
            return bottom - 10;
        }

        return 0;
    }

    /**
     * Moves keyboard focus one step and scrolls first when the target is off screen. With no
     * keyboard focus, the step starts from the first node on screen, and it fails if there is
     * none.
     */
    private boolean moveKeyFocus(int direction) {
        int newId = Integer.MIN_VALUE;
        int currentId = mDelegate.getKeyboardFocusedVirtualViewId();

        if (currentId <= 0) {
            SpenAccessibilityNodeInfo info = getFirstNodeInScreen(0);
            if (info != null) {
                currentId = info.hashCode();
            } else {
                return false;
            }
        }

        // Up and down use geometric scoring; left, right, forward and backward use list order.
        // When there is no neighbour, the id is -1 and moveBottom or moveTop yields a zero offset.
        switch (direction) {
            case View.FOCUS_DOWN:
                newId = getDownNodeId(currentId);
                if (!isInScreen(newId)) {
                    int bottom = moveBottom(newId);
                    moveScreen(bottom);
                }
                break;
            case View.FOCUS_UP:
                newId = getUpNodeId(currentId);
                if (!isInScreen(newId)) {
                    int top = moveTop(newId);
                    moveScreen(top);
                }
                break;

            case View.FOCUS_BACKWARD:
            case View.FOCUS_LEFT:
                newId = getPrevNodeId(currentId);
                if (!isInScreen(newId)) {
                    int top = moveTop(newId);
                    moveScreen(top);
                }
                break;

            case View.FOCUS_FORWARD:
            case View.FOCUS_RIGHT:
                newId = getNextNodeId(currentId);
                if (!isInScreen(newId)) {
                    int bottom = moveBottom(newId);
                    moveScreen(bottom);
                }
                break;

            default:
                Log.e(TAG,
                        "direction must be one of {FOCUS_FORWARD, FOCUS_BACKWARD, FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                break;
        }

        // Both -1 from a missing neighbour and the MIN_VALUE left by an unsupported direction end
        // the move as not handled.
        if (newId < 0) {
            return false;
        } else {
            return mDelegate.requestKeyboardFocusForVirtualView(newId);
        }
    }

    private void moveScreen(int value) {
        if (mListener != null) {
            mListener.moveScreen(value);
        }
    }

    /**
     * Offset passed to the listener so that the node's top lands 10 pixels inside the visible top:
     * visible top 500 and node top 300 give 210. A node not in the current list gives 0.
     */
    private int moveTop(int id) {
        Rect rect = new Rect();
        mHost.getLocalVisibleRect(rect);

        SpenAccessibilityNodeInfo info = getNodeInfo(id, false);
        if (info != null) {
            int top = rect.top - info.mBound.top;
            return top + 10;
        }

        return 0;
    }

    private void printRect(String tag, Rect rect) {
    }

    /**
     * Re-reads the screen-reader state and clears the cache only on a real change, so nodes from a
     * previous session are never reused after a toggle.
     */
    private void setEnabled() {
        boolean isEnabled = isAccessibiliyEnabled(mContext);

        if (isEnabled != mIsEnabled) {
            clearCache();
            mIsEnabled = isEnabled;
        }
    }

    /**
     * Requests accessibility focus through the helper's node provider, which the helper handles
     * for virtual views itself.
     */
    private void setFocus(int id) {
        if (mHost != null) {
            mDelegate.getAccessibilityNodeProvider(mHost).performAction(id, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    /**
     * Merges a fresh node list into the cache. An incoming node whose native handle is already
     * cached updates that cached object's bound and text in place and keeps it in the list, so its
     * hashCode id, and any focus resting on it, survives the refresh.
     */
    private void setNodeListWithCache(List<SpenAccessibilityNodeInfo> list) {
        if (list == null) {
            return;
        }

        if (mHashMap == null) {
            mHashMap = new HashMap<Long, SpenAccessibilityNodeInfo>();
        }

        HashMap<Long, SpenAccessibilityNodeInfo> newHashMap = new HashMap<Long, SpenAccessibilityNodeInfo>();
        List<SpenAccessibilityNodeInfo> newNodeList = new ArrayList<SpenAccessibilityNodeInfo>();

        // The new map is seeded with the previous list, so nodes that disappear from this refresh
        // remain resolvable by id until the one after.
        if (mNodeList != null) {
            for (SpenAccessibilityNodeInfo nodeInfo : mNodeList) {
                newHashMap.put(nodeInfo.mNativeNode, nodeInfo);
            }
        }

        for (SpenAccessibilityNodeInfo node : list) {
            SpenAccessibilityNodeInfo tmp = mHashMap.get(node.mNativeNode);

            // Lookup uses the old map, which can also hold nodes from two refreshes back; if the
            // incoming list has duplicate handles, each entry stays in the list while the map
            // keeps the last.
            if (tmp != null) {
                tmp.mBound = node.mBound;
                tmp.mText = node.mText;
            } else {
                tmp = node;
            }

            newNodeList.add(tmp);
            newHashMap.put(tmp.mNativeNode, tmp);
        }

        mHashMap.clear();
        mHashMap = newHashMap;

        if (mNodeList != null) {
            mNodeList.clear();
        }
        mNodeList = newNodeList;
    }

    /**
     * Keeps accessibility focus on a visible node after the list changes. If the focused node has
     * scrolled out of view, focus moves to a nearby visible node; if it is still visible, its view
     * is invalidated so its refreshed text and bounds are reported.
     */
    private void updateFocus(int direction) {
        if (mHost != null && mNodeList != null && hasFocus()) {

            if (!isFocusInScreen()) {
                SpenAccessibilityNodeInfo info = null;

                int currentId = mDelegate.getAccessibilityFocusedVirtualViewId();
                int index = getNodeIndex(currentId);
                // This also covers the host itself holding focus: there is no virtual id, so focus
                // is moved to the first node on screen.
                if (index < 0) {
                    info = findNextFocusByDirection(direction);
                } else {
                    info = findNextFocusByIndex(index);
                }

                if (info != null) {
                    setFocus(info.hashCode());
                }
            } else {
                invalidateVirtualView(mDelegate.getAccessibilityFocusedVirtualViewId());
            }
        }
    }

    /**
     * Main-loop helper that coalesces root invalidations and delayed focus moves; it is created
     * with the default Handler constructor, so it runs on the looper of the constructing thread.
     */
    private class SpenAccessibilityHandler extends Handler {

        public static final int INVALIDATE_ROOT = 1;
        public static final int SET_FOCUS_INTERVAL = 2;

        /**
         * Target of the pending focus move, with mIsPending set while a SET_FOCUS_INTERVAL message
         * is queued.
         */
        private int mFocusId;
        private boolean mIsPending;

        public SpenAccessibilityHandler() {
            reset();
        }

        private void reset() {
            mFocusId = -1;
            mIsPending = false;
        }

        public void close() {
            reset();

            removeMessages(INVALIDATE_ROOT);
            removeMessages(SET_FOCUS_INTERVAL);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case INVALIDATE_ROOT:
                    AccessibilityDelegateImpl.this.invalidateRoot();
                    break;

                // The target is checked again after the delay, so a node that is still off screen
                // is not focused; the pending state is cleared either way.
                case SET_FOCUS_INTERVAL:
                    if (isInScreen(mFocusId)) {
                        setFocus(mFocusId);
                    }
                    reset();
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }

        /**
         * Removing before sending collapses a burst of requests into a single invalidation.
         */
        public void invalidateRoot(int delay) {

            removeMessages(INVALIDATE_ROOT);
            sendEmptyMessageDelayed(INVALIDATE_ROOT, delay);
        }

        /**
         * Only the first call in a 100 ms window posts a message; later calls just replace
         * mFocusId, so the last requested id is the one focused.
         */
        public void setFocusAtInterval(int focusId) {
            mFocusId = focusId;

            if (!mIsPending) {
                sendEmptyMessageDelayed(SET_FOCUS_INTERVAL, 100);
                mIsPending = true;
            }
        }

    }

    private static final String TAG = "Composer$AccDelegate";

    /**
     * Cached screen-reader state; every public entry point that uses the helper or the handler is
     * guarded by it, and close sets it back to false.
     */
    private boolean mIsEnabled = false;

    private View mHost;
    private Context mContext;
    private SpenAccessibilityDelegate mDelegate;
    private SpenAccessibilityHandler mInvalidateHandler;
    private SpenAccessibilityDelegateListener mListener;
    /**
     * Cache of nodes by native handle, covering the current and the previous refresh; it is null
     * until the first refresh and after clearCache.
     */
    private HashMap<Long, SpenAccessibilityNodeInfo> mHashMap;
    /**
     * Current nodes in the listener's order, which defines next, previous and the hit-test
     * priority; it is null until the first refresh.
     */
    private List<SpenAccessibilityNodeInfo> mNodeList;

    private final AccessibilityContentObserver mAccessibilityContentResolver;

    /**
     * Handler on the constructing thread's looper, used for settings-change callbacks.
     */
    private final Handler mHandler = new Handler();


    /**
     * The enabled state is computed before the observer is registered, so the instance starts with
     * the correct state; mHandler is already initialised by its field initializer when the
     * observer is built.
     */
    public AccessibilityDelegateImpl(View host, SpenAccessibilityDelegateListener listener) {
        // Create an ExploreByTouchHelper for the host view
        mDelegate = new SpenAccessibilityDelegate(host);

        mListener = listener;
        mContext = host.getContext();
        mHost = host;

        mAccessibilityContentResolver = new AccessibilityContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                setEnabled();
            }
        };

        mInvalidateHandler = new SpenAccessibilityHandler();

        setEnabled();

        mAccessibilityContentResolver.register(mContext.getContentResolver());
    }

    /**
     * After close every reference is null and mIsEnabled is false, so the guarded entry points
     * return early; getAccessibilityDelegateCompat returns null from then on.
     */
    public void close() {

        mAccessibilityContentResolver.unregister(mContext.getContentResolver());

        if (mInvalidateHandler != null) {
            mInvalidateHandler.close();
            mInvalidateHandler = null;
        }
        clearCache();

        mHost = null;
        mContext = null;
        mListener = null;
        mDelegate = null;

        mIsEnabled = false;
    }

    /**
     * Hover events drive touch exploration: the helper hit-tests them through getVirtualViewAt and
     * moves hover focus between virtual views.
     */
    public boolean dispatchHoverEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        return mDelegate.dispatchHoverEvent(event);
    }

    /**
     * Handles arrow, Tab and Enter or centre keys while accessibility focus is on the host or one
     * of its nodes; key-up events are ignored, so each key acts on down and repeat events.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean handled = false;

        if (isEnabled() && hasFocus()) {

            int direction;
            int count;

            int action = event.getAction();

            if (action != KeyEvent.ACTION_UP) {
                int keyCode = event.getKeyCode();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.hasNoModifiers()) {
                            direction = keyToDirection(keyCode);
                            // A repeat count of 2 means up to 3 steps, and the loop stops at the
                            // first step that fails.
                            count = event.getRepeatCount() + 1;
                            for (int i = 0; i < count; i++) {
                                if (moveKeyFocus(direction)) {
                                    handled = true;
                                } else {
                                    break;
                                }
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_TAB:
                        if (event.hasNoModifiers()) {
                            handled = moveKeyFocus(View.FOCUS_FORWARD);
                        } else if (event.hasModifiers(KeyEvent.META_SHIFT_ON)) {
                            handled = moveKeyFocus(View.FOCUS_BACKWARD);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // Only the first press clicks, and the key is consumed even if no node has
                        // keyboard focus.
                        if (event.hasNoModifiers() && event.getRepeatCount() == 0) {
                            clickKeyboardFocusedVirtualView();
                            handled = true;
                        }
                        break;
                }
            }
        }
        return handled;
    }

    /**
     * Reporting the ScrollView class lets accessibility services treat the host as a scrollable
     * container.
     */
    public CharSequence getAccessibilityClassName() {
        return ScrollView.class.getName();
    }

    public AccessibilityDelegateCompat getAccessibilityDelegateCompat() {
        return mDelegate;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (isEnabled()) {
            mDelegate.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    /**
     * The scroll position is not used; every scroll posts an immediate root invalidation, and
     * calls made before the looper runs collapse into one.
     */
    public void onScrollChanged(int scrollY) {
        if (isEnabled()) {
            mInvalidateHandler.invalidateRoot(0);
        }
    }

}

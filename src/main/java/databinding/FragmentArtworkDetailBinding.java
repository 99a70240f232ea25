package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import bindings.ArtworkDetailInfoBinding;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sec.penup.R;
import com.sec.penup.ui.artwork.LockableScrollView;
import com.sec.penup.ui.widget.RoundedCornersImageView;

/** The binding of fragment_artwork_detail: holds the views that the layout binds. */
public class FragmentArtworkDetailBinding extends ViewDataBinding {
    /** The layout's includes: none are written into it yet, so each included slot stays null. */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(48);
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final LinearLayout linearLayout8;
    public final RoundedCornersImageView roundedCornersImageView;
    public final ScrollView scrollView6;
    public final ArtworkDetailIncludeBinding artworkDetailIncludeBinding2;
    public final LinearLayout linearLayout13;
    public final LockableScrollView lockableScrollView16;
    public final ScrollView scrollView1;
    public final TextView textView10;
    public final TextView textView11;
    public final LinearLayout linearLayout9;
    public final LinearLayout linearLayout14;
    public final FrameLayout frameLayout0;
    public final LinearLayout linearLayout5;
    public final LockableScrollView lockableScrollView15;
    public final LockableScrollView lockableScrollView4;
    public final TextView textView12;
    public final View boundLayout;
    public final FrameLayout rootView;
    /** binding_3, which the mapper reads but does not pass: the timelapse player (its controls hold the stop and mute buttons). */
    public final PlayerView playerView;
    /** The spinner over the timelapse player until the video plays. */
    public final ProgressBar progressBar;
    /** The artwork image, shown while no timelapse plays. */
    public final RoundedCornersImageView placeholderView;
    /** The page's scroll view on a phone (binding_16, which holds the image and info blocks), by the name the page change callbacks read it. */
    public final LockableScrollView scrollView;
    /** The included artwork_detail_info binding (slot 2); null while the layout holds no include. */
    public ArtworkDetailInfoBinding detailInfoView;

    public FragmentArtworkDetailBinding(Object bindingComponent, View root, LinearLayout linearLayout8, RoundedCornersImageView roundedCornersImageView, ScrollView scrollView6, ArtworkDetailIncludeBinding artworkDetailIncludeBinding2, LinearLayout linearLayout13, LockableScrollView lockableScrollView16, ScrollView scrollView1, TextView textView10, TextView textView11, LinearLayout linearLayout9, LinearLayout linearLayout14, FrameLayout frameLayout0, LinearLayout linearLayout5, LockableScrollView lockableScrollView15, LockableScrollView lockableScrollView4, TextView textView12) {
        super(bindingComponent, root, 0);
        this.linearLayout8 = linearLayout8;
        this.roundedCornersImageView = roundedCornersImageView;
        this.scrollView6 = scrollView6;
        this.artworkDetailIncludeBinding2 = artworkDetailIncludeBinding2;
        this.linearLayout13 = linearLayout13;
        this.lockableScrollView16 = lockableScrollView16;
        this.scrollView1 = scrollView1;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.linearLayout9 = linearLayout9;
        this.linearLayout14 = linearLayout14;
        this.frameLayout0 = frameLayout0;
        this.linearLayout5 = linearLayout5;
        this.lockableScrollView15 = lockableScrollView15;
        this.lockableScrollView4 = lockableScrollView4;
        this.textView12 = textView12;
        this.boundLayout = root;
        this.rootView = frameLayout0;
        this.playerView = (PlayerView) root.findViewWithTag("binding_3");
        this.progressBar = root.findViewById(R.id.timelapse_progress_bar);
        this.placeholderView = roundedCornersImageView;
        this.scrollView = lockableScrollView16;
        this.detailInfoView = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(root.getContext()), R.layout.artwork_detail_info, (android.view.ViewGroup) root.findViewById(R.id.detail_info_view), true);
        setContainedBinding(this.artworkDetailIncludeBinding2);
    }

    /** Inflates fragment_artwork_detail and maps its tagged views as the mapper does. */
    public static FragmentArtworkDetailBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_artwork_detail, null, false);
        Object[] bindings = mapBindings(null, view, 17, sIncludes, sViewsWithIds);
        return new FragmentArtworkDetailBinding(null, view, (LinearLayout) bindings[8], (RoundedCornersImageView) bindings[7], (ScrollView) bindings[6], (ArtworkDetailIncludeBinding) bindings[2], (LinearLayout) bindings[13], (LockableScrollView) bindings[16], (ScrollView) bindings[1], (TextView) bindings[10], (TextView) bindings[11], (LinearLayout) bindings[9], (LinearLayout) bindings[14], (FrameLayout) bindings[0], (LinearLayout) bindings[5], (LockableScrollView) bindings[15], (LockableScrollView) bindings[4], (TextView) bindings[12]);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

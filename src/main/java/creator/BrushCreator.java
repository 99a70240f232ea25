package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.model.content.app.App;

/**
 * Parcel creator for the server url classes that name it: kind 15 restores an App url. (DeepLink
 * names kind 26; it is not in the build yet.)
 */
public final class BrushCreator implements Parcelable.Creator {
    public final int kind;

    public BrushCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new App(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new App[size];
    }
}

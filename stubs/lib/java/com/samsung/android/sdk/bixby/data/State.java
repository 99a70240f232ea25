/*
 * Stands for: the voice assistant SDK's state of a rule (its id, its parameters, whether it is the
 * rule's last state). Called members only.
 */
package com.samsung.android.sdk.bixby.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class State implements Parcelable {
    private final String stateId;
    private final boolean lastState;
    private final List<Parameter> parameters;

    public State(String stateId, boolean lastState, List<Parameter> parameters) {
        this.stateId = stateId;
        this.lastState = lastState;
        this.parameters = parameters != null ? parameters : new ArrayList<>();
    }

    protected State(Parcel in) {
        stateId = in.readString();
        lastState = in.readInt() != 0;
        parameters = new ArrayList<>();
        in.readTypedList(parameters, Parameter.CREATOR);
    }

    public String getStateId() {
        return stateId;
    }

    public boolean isLastState() {
        return lastState;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stateId);
        dest.writeInt(lastState ? 1 : 0);
        dest.writeTypedList(parameters);
    }

    public static final Creator<State> CREATOR = new Creator<State>() {
        @Override
        public State createFromParcel(Parcel in) {
            return new State(in);
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };
}

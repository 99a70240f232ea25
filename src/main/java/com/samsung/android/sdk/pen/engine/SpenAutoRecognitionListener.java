package com.samsung.android.sdk.pen.engine;

/**
 * Callback invoked with the recognition type once recognition finishes.
 */
public interface SpenAutoRecognitionListener {

    /**
     * 오토리 콘식 완료되면 콜백된다
     * @param type  오토리 콘식 타입
     */
    void onRecognized(int type);

}

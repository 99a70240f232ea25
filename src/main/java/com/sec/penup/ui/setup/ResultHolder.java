/*
 * Implements several callback interfaces with one class, and casts delegate to the type each
 * method needs. Callers must pair each method with a matching delegate, or the cast throws
 * ClassCastException. The no-argument constructor sets up a byte stream for the write methods. The
 * other constructor takes a converter, a coroutine continuation or an ApiResponseHandler.
 */
package com.sec.penup.ui.setup;

import callback.ErrorCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.RequestController;
import com.sec.penup.model.content.artist.Artist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Optional;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.ResponseBody;

import org.bouncycastle.util.Encodable;

import retrofit2.Converter;

/**
 * One class serves several roles, and delegate's type depends on the method used. It is a byte
 * stream for the write methods and a Converter for convert. It is a CancellableContinuation for onComplete and an
 * ApiResponseHandler for handleAction.
 */
public final class ResultHolder implements ErrorCallback, OnCompleteListener, Converter {
    /**
     * Its type is not checked anywhere; every method casts it on use.
     */
    public Object delegate;

    /**
     * Starts with an empty ByteArrayOutputStream so that writeEncoded, writeBytes and writeInt can
     * append to it at once.
     */
    public ResultHolder() {
        this.delegate = new ByteArrayOutputStream();
    }

    public ResultHolder(Object delegate) {
        this.delegate = delegate;
    }

    public void writeEncoded(Encodable encodable) {
        // Any failure, including one from getEncoded, is rethrown unchecked with the same message,
        // so callers need no throws clause.
        try {
            ((ByteArrayOutputStream) this.delegate).write(encodable.getEncoded());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public void writeBytes(byte[] bytes) {
        try {
            ((ByteArrayOutputStream) this.delegate).write(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    public Object convert(Object obj) throws IOException {
        ResponseBody responseBody = (ResponseBody) obj;
        // Wrapping in Optional turns a null conversion result into Optional.empty instead of a
        // null body.
        return Optional.ofNullable(((Converter) this.delegate).convert(responseBody));
    }

    // Writes the value as four big-endian bytes.
    public void writeInt(int value) {
        ByteArrayOutputStream stream = (ByteArrayOutputStream) this.delegate;
        // ByteArrayOutputStream.write keeps only the low 8 bits, so 0x01020304 is written as 01,
        // 02, 03, 04.
        stream.write((byte) (value >>> 24));
        stream.write((byte) (value >>> 16));
        stream.write((byte) (value >>> 8));
        stream.write((byte) value);
    }

    // (the SESL RecyclerView's multi-selection listener hook; the androidx RecyclerView has none)
    public void f() {
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        CancellableContinuation continuation = (CancellableContinuation) this.delegate;
        // Cancellation is checked only when there is no exception, so a task that failed always
        // resumes with the failure.
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null);
                return;
            } else {
                // A successful kotlin.Result is the value itself.
                continuation.resumeWith(task.getResult());
                return;
            }
        }
        continuation.resumeWith(ResultKt.createFailure(exception));
    }

    @Override
    public void onRetry(int id) {
        // A retry from the error callback repeats the same action id through handleAction.
        handleAction(id);
    }

    public void handleAction(int i) {
        ApiResponseHandler apiResponseHandler = (ApiResponseHandler) this.delegate;
        // Id 1 starts an insert on the agreement URL with the controller's id appended, and id 2
        // asks the fragment for the agreement again. Any other id does nothing.
        if (i == 1) {
            RequestController requestController = ((AccountSetupFragment) apiResponseHandler.target).accountApi;
            requestController.startInsert(1, null, Url.withAppendedId(Artist.AGREE_URL, requestController.getId()), null, null, false);
        } else if (i == 2) {
            AccountSetupFragment.requestAgreement((AccountSetupFragment) apiResponseHandler.target);
        }
    }

    public ResultHolder(int i) {
    }
}

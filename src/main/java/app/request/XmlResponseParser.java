package app.request;

import app.cache.ApiResponse;

import com.sec.penup.controller.request.Response;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an XML reply into a Response, the way ApiResponse.parseXml reads it: resultCode is the
 * code, resultMsg the message, every leaf element a string entry of result.
 */
public final class XmlResponseParser {
    public Response parse(InputStream stream) throws XmlPullParserException, IOException {
        ApiResponse reply = ApiResponse.parseXml(stream);
        return new Response(reply.code, reply.result, reply.message);
    }
}

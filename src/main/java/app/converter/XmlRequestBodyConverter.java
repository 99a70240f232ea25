/*
 * Serializes one object to XML in memory and wraps the bytes as a request body with the XML media
 * type. The adapter is looked up by the value's runtime class, not its declared type, so a null
 * value fails at getClass.
 */
package app.converter;

import ed.f_2;
import ed.h_2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.j;

public final class XmlRequestBodyConverter implements j {

    public static final MediaType XML_MEDIA_TYPE = MediaType.parse("application/xml; charset=UTF-8");
    public final ed.a_2 serializer;

    public XmlRequestBodyConverter(ed.a_2 serializer) {
        this.serializer = serializer;
    }

    @Override
    public final Object i(Object value) throws IOException {
        Buffer buffer = new Buffer();
        Class valueClass = value.getClass();

        h_2 xmlWriter = new h_2(buffer);
        ed.a_2 serializer = this.serializer;
        ed.b_2 config = serializer.a;
        gd.a_2 adapter = config.a.b(valueClass);

        // When config.b is set, the declaration bytes go straight into the buffer before the
        // adapter writes anything, and xmlWriter.b is set so that a second declaration is refused.
        if (config.b) {
            ByteString declaration = h_2.i;
            if (xmlWriter.b) {
                throw new IOException("Xml declaration " + declaration.utf8() + " has already been written in this xml document. Xml declaration can only be written once at the beginning of the document.");
            }

            if (xmlWriter.j() != 0) {
                xmlWriter.q("Xml Declatraion " + declaration.utf8() + " can only be written at the beginning of a xml document! You are not at the beginning of a xml document: current xml scope is " + f_2.e(xmlWriter.d, xmlWriter.c));
                throw null;
            }

            buffer.write(declaration);
            xmlWriter.b = true;
        }

        adapter.toXml(xmlWriter, config, value, null);

        // readByteString drains the buffer, so the body holds exactly the bytes written above.
        return RequestBody.create(XML_MEDIA_TYPE, buffer.readByteString());
    }
}

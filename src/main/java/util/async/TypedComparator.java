/*
 * Compares two objects in one of nine ways, fixed by kind at construction. Kind 0 orders byte
 * arrays itself, and kinds 1 to 7 each delegate to a helper method of a library class. Any other
 * kind uses CrashlyticsReportPersistence.c, so an unknown kind treats both arguments as files.
 */
package util.async;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class TypedComparator implements Comparator {
   public final int kind;

   public TypedComparator(int kind) {
      this.kind = kind;
   }

   @Override
   public final int compare(Object left, Object right) {
      int result;
      switch(this.kind) {
         case 0:
            // Shorter arrays first, then byte by byte.
            byte[] leftBytes = (byte[])left;
            byte[] rightBytes = (byte[])right;
            // Lengths are never negative, so the difference cannot overflow; for example, lengths
            // 3 and 5 give -2 without looking at any byte.
            if (leftBytes.length != rightBytes.length) {
               result = leftBytes.length - rightBytes.length;
            } else {
               for(int i = 0; i < leftBytes.length; ++i) {
                  byte leftByte = leftBytes[i];
                  byte rightByte = rightBytes[i];
                  if (leftByte != rightByte) {
                     // Bytes compare as signed values from -128 to 127, so 0xFF (-1) sorts before
                     // 0x01; comparing {1, 2} with {1, 5} returns 2 - 5 = -3.
                     return leftByte - rightByte;
                  }
               }

               result = 0;
            }
            break;
         // Kinds 1 to 7 cast both arguments to the type their helper takes, so arguments of any
         // other type throw ClassCastException.
         case 1:
            result = ANRHandler.a((InstrumentData)left, (InstrumentData)right);
            break;
         case 2:
            result = ((CrashHandler.Companion)null).b((InstrumentData)left, (InstrumentData)right);
            break;
         case 3:
            result = ErrorReportHandler.c((ErrorReportData)left, (ErrorReportData)right);
            break;
         case 4:
            result = SlowMotionData.Segment.a((SlowMotionData.Segment)left, (SlowMotionData.Segment)right);
            break;
         case 5:
            result = BaseUrlExclusionList.a((BaseUrl)left, (BaseUrl)right);
            break;
         case 6:
            result = LeastRecentlyUsedCacheEvictor.a((CacheSpan)left, (CacheSpan)right);
            break;
         case 7:
            // Kind 7 uses d, while the default uses c of the same class on the same File
            // arguments.
            result = CrashlyticsReportPersistence.d((File)left, (File)right);
            break;
         default:
            result = CrashlyticsReportPersistence.c((File)left, (File)right);
      }

      return result;
   }
}

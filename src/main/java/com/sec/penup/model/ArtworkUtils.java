/*
 * Maps an artwork's two flags, reposted and copied, to one of four upload types and logs the
 * choice before returning it.
 */
package com.sec.penup.model;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;

public class ArtworkUtils
{
    public static Utility.ArtworkUploadType getArtworkUploadType(final ArtworkItem item)
    {
        // Default when neither flag is set, which the branches below override: reposted and copied
        // gives REPOST_REMIXED_ARTWORK, reposted alone gives REPOST_ARTWORK, and copied alone
        // gives REMIX_ARTWORK.
        Utility.ArtworkUploadType uploadType = Utility.ArtworkUploadType.ORIGINAL_ARTWORK;
        if (item.isReposted() != false)
        {
            if (item.isCopied() != false)
            {
                uploadType = Utility.ArtworkUploadType.REPOST_REMIXED_ARTWORK;
            }
            else
            {
                uploadType = Utility.ArtworkUploadType.REPOST_ARTWORK;
            }
        }
        else
        {
            if (item.isCopied() != false)
            {
                uploadType = Utility.ArtworkUploadType.REMIX_ARTWORK;
            }
        }
        
        PLog.logInfoIfEnabled("ArtworkUtils", PLog.LogCategory.UI, "getArtworkUploadType > uploadType : " + uploadType);
        return uploadType;
    }
}

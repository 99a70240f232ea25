/*
 * Holds one ArtworkSocialHandler, created when the class is first loaded and shared by every
 * reader of social.
 */
package codec.hex;

import com.sec.penup.ui.artwork.social.ArtworkSocialHandler;

public abstract class SocialHolder {
   public static final ArtworkSocialHandler social = new ArtworkSocialHandler();
}

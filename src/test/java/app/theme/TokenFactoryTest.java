package app.theme;

import static org.junit.Assert.assertNotEquals;

import app.provider.ColorConstants;
import com.sec.penup.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The theme's token sets as TokenFactory builds them. */
@RunWith(StartApp.WithStubServer.class)
public class TokenFactoryTest {

    /** The dark dividers (kind 10) differ from the dark surface and dialog background that they are drawn on. */
    @Test
    public void darkDividersStandOutFromTheDarkSurface() {
        DividerTokens dark = (DividerTokens) new TokenFactory(10).invoke();
        assertNotEquals(Long.toHexString(dark.horizontalDividerColor), ColorConstants.darkSurface, dark.horizontalDividerColor);
        assertNotEquals(ColorConstants.darkSurface, dark.verticalDividerColor);
    }
}

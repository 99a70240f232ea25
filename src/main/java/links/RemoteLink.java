/*
 * Extends Id3Frame with a title and a url. Equality and hashing cover all three of id, title and
 * url, and toString leaves out the title.
 */
package links;

import com.sec.penup.account.RegistryHelpers;

import java.util.Objects;

public final class RemoteLink extends Id3Frame {
    public final String title;
    public final String url;

    public RemoteLink(String id, String title, String url) {
        super(id);
        this.title = title;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once. Otherwise obj must be exactly RemoteLink, so a subclass
        // instance never equals this one. The id is compared with equals, while title and url are
        // compared null-safely.
        if (this != obj) {
            Class objClass = obj != null ? obj.getClass() : null;
            RemoteLink other = RemoteLink.class == objClass ? (RemoteLink) obj : null;
            if (!(other == null || !this.id.equals(other.id) || !Objects.equals(this.title, other.title) || !Objects.equals(this.url, other.url))) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from 527 and folds in the id through the helper with factor 31. It then adds the
        // title's hash, or 0 for null, multiplies by 31 and adds the url's hash, or 0.
        int result = 527;
        int result2 = RegistryHelpers.scaleByStringHash(result, 31, this.id);
        String str = this.title;
        int hash = (result2 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.url;
        return hash + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return this.id + ": url=" + this.url;
    }
}

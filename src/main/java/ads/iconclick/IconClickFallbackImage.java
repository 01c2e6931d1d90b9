/*
 * Immutable value describing one fallback image: its size, alt text, creative type and static
 * resource URI. The constructor rejects null strings, so equals, hashCode and toString dereference
 * them without checks.
 */
package ads.iconclick;

import java.util.Objects;

public abstract class IconClickFallbackImage extends IconClickFallbackImageData {
    public final String altText;
    public final String creativeType;
    public final int height;
    public final String staticResourceUri;
    public final int width;

    /**
     * Width and height are stored as given, with no range check. A null string throws
     * NullPointerException with a message naming the field.
     */
    public IconClickFallbackImage(int width, int height, String altText, String creativeType, String staticResourceUri) {
        super();
        this.width = width;
        this.height = height;
        Objects.requireNonNull(altText, "Null altText");
        this.altText = altText;
        Objects.requireNonNull(creativeType, "Null creativeType");
        this.creativeType = creativeType;
        Objects.requireNonNull(staticResourceUri, "Null staticResourceUri");
        this.staticResourceUri = staticResourceUri;
    }

    @Override // ads.iconclick.IconClickFallbackImageData
    public final String getAltText() {
        return this.altText;
    }

    @Override // ads.iconclick.IconClickFallbackImageData
    public final String getCreativeType() {
        return this.creativeType;
    }

    @Override // ads.iconclick.IconClickFallbackImageData
    public final int getHeight() {
        return this.height;
    }

    @Override // ads.iconclick.IconClickFallbackImageData
    public final String getStaticResourceUri() {
        return this.staticResourceUri;
    }

    @Override // ads.iconclick.IconClickFallbackImageData
    public final int getWidth() {
        return this.width;
    }

    /**
     * Starts from width XOR 1000003, then for height, altText, creativeType and staticResourceUri
     * in turn multiplies by 1000003 and XORs in that field, letting int overflow wrap. Example:
     * width 0 gives 1000003, and 1000003*1000003 wraps to -721379959 before height is XORed in.
     */
    public final int hashCode() {
        return ((((((((this.width ^ 1000003) * 1000003) ^ this.height) * 1000003) ^ this.altText.hashCode()) * 1000003) ^ this.creativeType.hashCode()) * 1000003) ^ this.staticResourceUri.hashCode();
    }

    public final String toString() {
        int width = this.width;
        int height = this.height;
        String altText = this.altText;
        String creativeType = this.creativeType;
        String staticResourceUri = this.staticResourceUri;
        // Produces IconClickFallbackImage{width=..., height=..., altText=..., creativeType=...,
        // staticResourceUri=...}.
        StringBuilder builder = new StringBuilder("IconClickFallbackImage{width=");
        builder.append(width);
        builder.append(", height=");
        builder.append(height);
        builder.append(", altText=");
        builder.append(altText);
        builder.append(", creativeType=");
        builder.append(creativeType);
        builder.append(", staticResourceUri=");
        return builder.append(staticResourceUri).append("}").toString();
    }

    /**
     * Accepts any IconClickFallbackImageData, not only this class, and reads the other side's
     * fields through its getters. The strings are taken from this side, so a null from the other's
     * getter simply yields false.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof IconClickFallbackImageData) {
            IconClickFallbackImageData iconClickFallbackImageData = (IconClickFallbackImageData) obj;
            if (this.width == iconClickFallbackImageData.getWidth() && this.height == iconClickFallbackImageData.getHeight() && this.altText.equals(iconClickFallbackImageData.getAltText()) && this.creativeType.equals(iconClickFallbackImageData.getCreativeType()) && this.staticResourceUri.equals(iconClickFallbackImageData.getStaticResourceUri())) {
                return true;
            }
        }
        return false;
    }
}

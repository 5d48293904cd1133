/*
 * Holds five profile strings and serializes them to and from the Jce tagged format, binding each
 * field to the same tag number, 0 through 4, in readFrom and writeTo.
 */
package report;

public final class ProfileInfo extends JceStruct implements Cloneable {
    public String token = "";
    public String nickname = "";
    public String avatarUrl = "";
    public String city = "";
    public String signature = "";

    @Override
    public final void readFrom(JceReader jceReader) {
        // Tag 0 is read with the required flag set; tags 1 to 4 are read as optional.
        this.token = jceReader.readString(0, true);
        this.nickname = jceReader.readString(1, false);
        this.avatarUrl = jceReader.readString(2, false);
        this.city = jceReader.readString(3, false);
        this.signature = jceReader.readString(4, false);
    }

    @Override
    public final void writeTo(JceWriter jceWriter) {
        // token is always written; the other fields are skipped only when null, so their default
        // empty strings are still written.
        jceWriter.writeString(this.token, 0);
        String nickname = this.nickname;
        if (nickname != null) {
            jceWriter.writeString(nickname, 1);
        }
        String avatarUrl = this.avatarUrl;
        if (avatarUrl != null) {
            jceWriter.writeString(avatarUrl, 2);
        }
        String city = this.city;
        if (city != null) {
            jceWriter.writeString(city, 3);
        }
        String signature = this.signature;
        if (signature != null) {
            jceWriter.writeString(signature, 4);
        }
    }

    @Override
    public final void appendTo(StringBuilder sb, int i) {
    }
}

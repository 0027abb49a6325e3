/*
 * Carries the four corner strings of a section header, which the section adapters copy into the
 * header's text views.
 */
package nss.linen.ui.adapter;

public class SectionHeaderData {
    public String left_up;
    public String right_up;
    public String left_down;
    public String right_down;

    public SectionHeaderData(String left_up, String right_up, String left_down, String right_down) {
        this.left_up = left_up;
        this.right_up = right_up;
        this.left_down = left_down;
        this.right_down = right_down;

    }
}

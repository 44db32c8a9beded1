/* Stand-in for the report platform (not the real one): listens for hyperlink clicks. */
package kd.bos.form.events;

public interface HyperLinkClickListener {
    void hyperLinkClick(HyperLinkClickEvent event);
}

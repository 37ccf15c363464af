/*
 * Gives a ListRow its title through leanback's HeaderItem; Jobs.rows reads the title back with
 * getName.
 */
package app.header;

import androidx.leanback.widget.HeaderItem;

/** A row's header with its name. */
public class RowHeader extends HeaderItem {
    public RowHeader(String name, boolean second) {
        super(name);
    }
}

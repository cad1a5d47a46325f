/*
 * Serializable name/value pair of strings with plain accessors.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class AttrBean implements Serializable {
    private String Name;
    private String Value;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        // No this. is needed here because the field is Name and the parameter is name, which
        // differ only in case.
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}

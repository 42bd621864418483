// Stand-in for the Cheetah Mobile infoc SDK's record spec (obfuscated names kept): a record's table id,
// its spec line from kfmt.dat ("name:id field:type ..."), the parsed fields and the table name.
package com.cm.base.infoc.for_;

import java.util.List;

public class u2c3b {

    public int ⰻ = -1;
    public String ᚏ;
    public List<String> ᡀ;
    public String ᮎ;
}

/*
 * Holds one question as five strings, each with a get and set pair and no checks or logic.
 */
package tallevia.com.com.base;

/** A multiple-choice question: its title and up to four options (num3, num4 may be null). */
public class Object_Question_Ob {

    /**
     * tieude holds the title and num1 to num4 the options. Any of them may be null, since nothing
     * is set on construction.
     */
    private String tieude, num1, num2, num3, num4;

    public String getTieude() {
        return tieude;
    }

    public void setTieude(String tieude) {
        this.tieude = tieude;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getNum3() {
        return num3;
    }

    public void setNum3(String num3) {
        this.num3 = num3;
    }

    public String getNum4() {
        return num4;
    }

    public void setNum4(String num4) {
        this.num4 = num4;
    }
}

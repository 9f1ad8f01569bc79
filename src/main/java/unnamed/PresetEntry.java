/*
 * Mutable record of a preset: a title plus five int values, each with a plain getter and setter
 * and no validation. The ints start at 0 until set, and PresetAdapter reads only the title.
 */
package unnamed;

public class PresetEntry {
    /**
     * Shown by PresetAdapter as the row label; it is null until setTitle is called.
     */
    private String title;
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private int fourthValue;
    private int fifthValue;

    public String getTitle(){
        return this.title;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setFirstValue(int value){
        this.firstValue = value;
    }

    public int getFirstValue(){
        return this.firstValue;
    }

    public void setSecondValue(int value){
        this.secondValue = value;
    }

    public int getSecondValue(){
        return this.secondValue;
    }

    public void setThirdValue(int value){
    this.thirdValue = value;
    }

    public int getThirdValue(){
        return this.thirdValue;
    }

    public void setFourthValue(int value){
        this.fourthValue = value;
    }

    public int getFourthValue(){
        return this.fourthValue;
    }

    public void setFifthValue(int value){
        this.fifthValue = value;
    }

    public int getFifthValue(){
        return this.fifthValue;
    }
}

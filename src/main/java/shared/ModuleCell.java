package shared;

/**
 * One detected codeword: the row it belongs to and its value.
 */
public final class ModuleCell {
   public final int rowNumber;
   /**
    * The column's toString prints rowNumber beside the value, as in "5| 42".
    */
   public final int value;

   public ModuleCell(int rowNumber, int value) {
      this.rowNumber = rowNumber;
      this.value = value;
   }
}

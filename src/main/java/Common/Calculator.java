package Common;

import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Evaluates an arithmetic expression with + - * /, brackets and unary minus.
 */
public class Calculator{

    /**
     * Commas are thousands separators, as in Convert.StringToDouble, so "1,000/4" gives 250.
     * Text that is no expression gives 0.
     */
    public double Evaluate(String s){
        try{
            return new ExpressionBuilder(s.replace(",", "")).build().evaluate();
        }
        catch(Exception e){
            return 0;
        }
    }
}

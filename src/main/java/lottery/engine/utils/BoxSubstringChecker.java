/*
 * Tests whether numbers2's values form a sub-multiset of numbers1's, ignoring order: each value
 * must occur in numbers1 at least as often as it does in numbers2. For example, 1-1-2 contains 1-2
 * but not 2-2. Values must lie from 0 to Holder.maxBall.
 */
package lottery.engine.utils;

import lottery.engine.entity.drawitem.DrawItem;

public class BoxSubstringChecker {
    public static boolean isSubstring(DrawItem numbers1, DrawItem numbers2){
        int [] temp1=new int[Holder.maxBall+1];
        int [] temp2=new int[Holder.maxBall+1];
        for(int i=0;i<numbers1.getValues().length;i++)
            temp1[numbers1.getValues()[i]]++;
        for(int i=0;i<numbers2.getValues().length;i++)
            temp2[numbers2.getValues()[i]]++;

        for(int i=0;i<temp1.length;i++)
            if(temp1[i]<temp2[i])
                return false;
        return true;
    }
}

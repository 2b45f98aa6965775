/*
 * Static helpers compute descriptive statistics (mean, sample variance, standard deviation),
 * paired-data measures (covariance, r squared, signed correlation, least-squares slope and
 * intercept) and natural-log transforms of paired arrays. Each standard deviation is the square
 * root of the matching variance, and each variance without a given mean first gets one from the
 * matching mean overload. The paired methods sum only the pairs in which both values are finite.
 * The two lnTransform methods turn arrays or a Distribution's data into double arrays that these
 * paired methods accept. No method keeps any state, so calls can come in any order.
 */
package com.dradaDex.utils.math;

import com.dradaDex.utils.collections.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A collection of basic statistical tools.<br />
 * No serious number crunching, just the most useful tools<br />
 */
public final class StatsTools{

    /**
     * The private constructor and the final class stop anyone creating or subclassing an instance,
     * so every method is reached statically.
     */
    private StatsTools() {}
	
    //========Averages==============
    /**
     * Compute the mean value of a sequence of data
     *@param sequence The sequence of data we wish to compute the average value of<br />
     * Note that any non-real value (as defined by Double.isNaN() ) will
     *    be skipped in the computation
     */
    public static double mean(final Iterable<? extends Number> sequence){
    	// Calling iterator() on a null sequence throws NullPointerException here, before the
    	// iterator overload's own null check runs.
    	return mean(sequence.iterator());
    }
    /**
     * This consumes the iterator. Null elements and NaN values are skipped and are not counted.
     * Infinite values are kept, so one infinity makes the mean infinite. An empty iterator, or one
     * holding only nulls or NaNs, ends with count 0 and throws.
     */
    public static double mean(Iterator<? extends Number> iterator){
		if( iterator== null ){
	        throw new NullPointerException("Cannot compute the mean of a null-iterator sequence");
	    }
		else{
			double sum = 0;
			int count = 0;
			while( iterator.hasNext() ){
				Number x= iterator.next();
				if( x == null ){
					continue;
				}
				else{
					double v= x.doubleValue();
					if( !Double.isNaN(v) ){
						sum += v;
						count+= 1;
					}
				}
			}
			if( count== 0 ){
				throw new IllegalArgumentException("Cannot compute the mean of a sequence that contains 0 real number elements");
			}
			else{
				return sum / count;
			}
		}
    }
    /**
     * There are two separate failures: an empty array is rejected up front, and an array holding
     * only NaNs is rejected after the loop. For example, {NaN, 2, 4} skips the NaN and returns 6 /
     * 2 = 3.
     */
    public static double mean(final double[] sequence){
        if( sequence== null )
        {
            throw new NullPointerException("Cannot compute the mean of a null sequence");
        }
        else if( sequence.length == 0 )
        {
            throw new IllegalArgumentException("Cannot compute the mean of a sequence that contains 0 elements");
        }
        else{
            double sum = 0;
            int count = 0;
            for (int i = 0; i < sequence.length; i++)
            {
                if( !Double.isNaN(sequence[i]) )
                {
                    sum+= sequence[i];
                    count+= 1;
                }
            }
            if( count == 0 ){
                throw new IllegalArgumentException("Cannot compute the mean of a sequence that contains 0 real number elements");
            }
            else{
                return (sum/count);
            }
        }
    }
    /**
     * An int can never be NaN, so every element counts and the divisor is the full length. Summing
     * into a long keeps {Integer.MAX_VALUE, Integer.MAX_VALUE} from wrapping to -2, which an int
     * sum would do.
     */
    public static double mean(int[] sequence){
		if( sequence== null ){
	        throw new NullPointerException("Cannot compute the mean of a null sequence");
	    }
	    else if( sequence.length == 0 ){
	        throw new IllegalArgumentException("Cannot compute the mean of a sequence that contains 0 elements");
	    }
	    else{
	        long sum = 0;
	        for( int i= 0; i < sequence.length; ){
	        	sum+= sequence[i++];
	        }
	        return ((double) sum / sequence.length);
	    }
    }
//  ==========Variance=============
    /**
     * Compute the variance of a sequence of data
     */
    public static double variance(Iterable<? extends Number> sequence){
        if (sequence == null)
        {
            throw new NullPointerException("Cannot compute the variance of a null sequence");
        }
        // mean walks the sequence once and the call below walks it again through a new iterator,
        // so the Iterable must give the same elements on every iteration.
        double mean= mean(sequence);
        return variance( sequence, mean );
    }
    public static double variance(final Iterable<? extends Number> sequence, double mean){
        if (sequence == null){
            throw new NullPointerException("Cannot compute the variance of a null sequence");
        }
        else{
            return variance( sequence.iterator(), mean );
        }
    }
    public static double variance(final Iterator<? extends Number> iterator){
		if( iterator == null ){
	        throw new NullPointerException("Cannot compute the variance of a null-iterator sequence");
	    }
		else{
		// the iterator can only be walked once, so keep its elements for the second pass
		List<Number> values= new ArrayList<Number>();
		while( iterator.hasNext() ){
			values.add( iterator.next() );
		}
		// The buffered list still holds any nulls, which both the mean pass and the deviation pass
		// skip.
		double mean= mean(values);
		return variance( values, mean ); 
	    }
    }
    /**
     * This is the sample variance: it divides the summed squared deviations by count - 1. For {2,
     * 4, 6} with mean 4, the squared deviations are 4, 0 and 4, so it returns 8 / 2 = 4. The given
     * mean is used as it is, and only non-null, non-NaN elements count.
     */
    public static double variance(final Iterator<? extends Number> iterator, double mean){
    	if( iterator== null ){
	        throw new NullPointerException("Cannot compute the variance of a null-iterator sequence");
	    }
		else{
			double sum = 0.0;
			int count = 0;
			while( iterator.hasNext() ){
				Number x= iterator.next();
				if( x == null ){
					continue;
				}
				else{
					double v= x.doubleValue();
					if( !Double.isNaN(v) ){
						double d = mean-v;
						sum += d * d;
						count += 1;
					}
				}
			}
			// With fewer than two counted values, count - 1 would be zero or negative, so the
			// method throws instead of dividing.
			if( 2> count ){
				throw new IllegalArgumentException("Cannot compute the variance of a sequence that contains less than 2 real number elements");
			}
			else{
				return sum / (count - 1);		// we can use subtraction here: count is (well, should be) > 1
			}
		}
    }
    public static double variance(final double[] sequence){
        if (sequence == null){
            throw new NullPointerException("Cannot compute the variance of a null sequence");
        }
        else if (2 > sequence.length){
            throw new IllegalArgumentException("Cannot compute the variance of a sequence that contains less than 2 elements");
        }
        else{
            // The length check above passes {NaN, NaN}, but mean then throws its own "0 real
            // number elements" error. With a single non-NaN value, mean succeeds and the count
            // check in the two-argument overload throws instead.
            double mean = mean(sequence);
            return variance( sequence, mean );
        }
    }
    public static double variance(final double[] sequence, double mean){
        if (sequence == null){
            throw new NullPointerException("Cannot compute the variance of a null sequence");
        }
        else if (2 > sequence.length){
            throw new IllegalArgumentException("Cannot compute the variance of a sequence that contains less than 2 elements");
        }
        else{
            double sum = 0.0;
            int count = 0;
            for (int i = 0; i < sequence.length; i++){
                if( !Double.isNaN( sequence[i] ) ){
                    double d = mean - sequence[i];
                    sum += d * d;
                    count += 1;
                }
            }
            if( 2> count ){
                throw new IllegalArgumentException("Cannot compute the variance of a sequence that contains less than 2 real number elements");
            }
            else{
            	return sum / (count - 1);
            }
        }
    }
    public static double variance( int[] sequence )
    {
        if( sequence== null )
        {
            throw new NullPointerException("Cannot compute the variance of a null sequence");
        }
        else if( 2> sequence.length )
        {
            throw new IllegalArgumentException("Cannot compute the variance of a sequence that contains less than 2 elements");
        }
        else
        {
        	double mean= mean(sequence);
            return variance( sequence, mean );
        }
    }
    public static double variance( final int[] sequence, double mean )
    {
        if( sequence== null ){
            throw new NullPointerException("Cannot compute the variance of a null sequence");
        }
        else if( 2 > sequence.length ){
            throw new IllegalArgumentException("Cannot compute the variance of a sequence that contains less than 2 elements");
        }
        else{
            // Unlike the double[] version, this loop skips nothing, so the divisor is always
            // sequence.length - 1.
            double d, sum = 0;
            for( int i = 0; i < sequence.length; ++i ){
                d= mean - sequence[i];
                sum+= d * d;
            }
            return (sum/(sequence.length -1));
        }
    }
//===========Standard Deviations==============
    public static double stdDeviation(final Iterable<? extends Number> sequence){
        // Each standard deviation overload takes the square root of its variance overload, so
        // every null, too-short or all-NaN check and exception comes from there. A variance of 4
        // gives 2.
        return Math.sqrt( variance(sequence) );
    }
    public static double stdDeviation( final Iterable<? extends Number> sequence, double mean ){
        return Math.sqrt( variance(sequence, mean) );
    }
    public static double stdDeviation( final Iterator<? extends Number> iterator){
        return Math.sqrt( variance(iterator) );
    }
    public static double stdDeviation( final Iterator<? extends Number> iterator, double mean ){
        return Math.sqrt( variance(iterator, mean) );
    }
    public static double stdDeviation( final double[] sequence){
        return Math.sqrt( variance(sequence) );
    }
    public static double stdDeviation( final double[] sequence, double mean ){
        return Math.sqrt( variance(sequence, mean) );
    }
    public static double stdDeviation( int[] sequence ){
        return Math.sqrt(variance(sequence));
    }
    public static double stdDeviation( final int[] sequence, double mean ){
        return Math.sqrt( variance(sequence, mean) );
    }
//=========Curve Fitting (least squares)=======
    /**
     * Compute the covariance of two paired datasets. Pairs in which either
     *  value is NaN or infinite are skipped.
     */
    public static double covariance( double[] X, double[] Y ){
		// Both arrays must be non-null and of equal length, because element i of X pairs with
		// element i of Y.
		if( X==null || Y==null ){
	        throw new NullPointerException("Cannot compute covariance for null data");
	    }
		else if( X.length != Y.length ){
	        throw new IllegalArgumentException("Cannot compute covariance for mismatching data sizes");
	    }
	    else{
			double N= 0, sum_xy= 0, sum_x= 0, sum_y= 0;
			double x, y;
			for( int i= 0; i < X.length; ++i ){
				x= X[i];
	        	y= Y[i];
	        	// A pair is dropped whole when either value is NaN or infinite. This keeps sum_x,
	        	// sum_y and sum_xy over the same N pairs.
	        	if( !(Double.isNaN(x) || Double.isNaN(y)) && !(Double.isInfinite(x) || Double.isInfinite(y)) ){
	        		sum_xy+= x*y;
		        	sum_x+= x;
		        	sum_y+= y;
		        	N+= 1;
	        	}
	        }
	    	// This equals sum_xy/N - (sum_x/N)(sum_y/N), so it divides by N, where the variance
	    	// methods divide by count - 1. If no pair is finite, N is 0 and the double division
	    	// gives NaN instead of an exception. For X={1,2,3} and Y={6,4,2}: (3*20 - 6*12) / 9 =
	    	// -12 / 9, about -1.33.
	    	return ((N*sum_xy) - (sum_x*sum_y)) / (N*N);
	    }
    }
    public static double rSquared( double[] X, double[] Y ){
    	if( X==null || Y==null ){
            throw new NullPointerException("Cannot compute correlation for null data");
        }
    	else if( X.length != Y.length ){
            throw new IllegalArgumentException("Cannot compute correlation for mismatching data sizes");
        }
        else{
    		double denom, N= 0, sum_xy= 0, sum_x= 0, sum_y= 0, sum_x2= 0, sum_y2= 0;
    		double x, y;
			for( int i= 0; i < X.length; ++i ){
				x= X[i];
	        	y= Y[i];
	        	// This uses the same finite-pair filter as covariance, so both methods see the
	        	// same pairs when correlation calls them together.
	        	if( !(Double.isNaN(x) || Double.isNaN(y)) && !(Double.isInfinite(x) || Double.isInfinite(y)) ){
		        	sum_xy+= x*y;
		        	sum_x2+= x*x;
		        	sum_y2+= y*y;
		        	sum_x+= x;
		        	sum_y+= y;
		        	N+= 1;
	        	}
	        }
	    	// The denominator is the product of N² times the population variances of X and Y. If
	    	// either series is constant, it is zero, and the double division returns NaN or
	    	// infinity instead of throwing.
	    	denom= ((N * sum_x2) - (sum_x*sum_x)) * ((N * sum_y2) - (sum_y*sum_y) );
	    	// The squared covariance numerator makes the result never negative, so the sign of the
	    	// relationship is lost here. For X={1,2,3} and Y={6,4,2}, this gives 144 / (6*24) = 1.
	    	return ((N*sum_xy) - (sum_x*sum_y)) * ((N*sum_xy) - (sum_x*sum_y)) / denom;
	    }
    }
    /**
     * Both callees filter and sum the data separately, so the arrays are walked twice. For
     * X={1,2,3} and Y={6,4,2}, sqrt(1) takes the negative sign of the covariance (-1.33), giving
     * -1.
     */
    public static double correlation( double[] X, double[] Y ){
    	// The square root of r squared gives the size; the covariance gives the sign.
    	return ( Math.copySign( Math.sqrt( rSquared(X,Y) ), covariance(X,Y) ) );
    }
    public static double linearLeastSquaresSlope( double[] X, double[] Y )
	{
    	if( X==null || Y==null ){
            throw new NullPointerException("Cannot compute linear least squares for null data");
        }
    	else if( X.length != Y.length ){
            throw new IllegalArgumentException("Cannot compute linear least squares for mismatching data sizes");
        }
        else{
        	double x, y;
    		double N= 0, sum_xy= 0, sum_x= 0, sum_y= 0, sum_x2= 0;
    		for( int i= 0; i < X.length; ++i ){
				x= X[i];
	        	y= Y[i];
	        	if( !(Double.isNaN(x) || Double.isNaN(y)) && !(Double.isInfinite(x) || Double.isInfinite(y)) ){
		        	sum_xy+= x*y;
		        	sum_x2+= x*x;
		        	sum_x+= x;
		        	sum_y+= y;
		        	N+= 1;
	        	}
	        }
	    	// The slope is the paired covariance sum over the spread of X. For X={1,2,3} and
	    	// Y={3,5,7}: sum_xy=34, sum_x=6, sum_y=15, sum_x2=14, so (102 - 90) / (42 - 36) = 2.
	    	return ((N*sum_xy) - (sum_x*sum_y)) / ((N * sum_x2) - (sum_x*sum_x));
        }
	}
    /**
     * Compute the sloping displacement when the slope is known.
     */
    public static double linearLeastSquaresDisplacement( double[] X, double[] Y, double slope )
    {
		if( X==null || Y==null ){
	        throw new NullPointerException("Cannot compute linear least squares for null data");
	    }
		else if( X.length != Y.length ){
	        throw new IllegalArgumentException("Cannot compute linear least squares for mismatching data sizes");
	    }
	    else{
    		double x, y, N= 0, sum_x= 0, sum_y= 0;
    		for( int i= 0; i < X.length; ++i ){
				x= X[i];
	        	y= Y[i];
	        	if( !(Double.isNaN(x) || Double.isNaN(y)) && !(Double.isInfinite(x) || Double.isInfinite(y)) ){
		        	sum_x+= x;
		        	sum_y+= y;
		        	N+= 1;
	        	}
	        }
	    	// The intercept is mean(Y) - slope*mean(X), taken over the same finite pairs. For
	    	// X={1,2,3}, Y={3,5,7} and slope 2: (15 - 12) / 3 = 1. The slope is not checked
	    	// against the data.
	    	return (sum_y - (slope*sum_x)) / N;
	    }
    }
    public static double linearLeastSquaresDisplacement( double[] X, double[] Y )
    {
		if( X==null || Y==null ){
	        throw new NullPointerException("Cannot compute linear least squares for null data");
	    }
		else if( X.length != Y.length ){
	        throw new IllegalArgumentException("Cannot compute linear least squares for mismatching data sizes");
	    }
	    else{
	    	double x, y, m, N= 0, sum_xy= 0, sum_x= 0, sum_y= 0, sum_x2= 0;
	    	for( int i= 0; i < X.length; ++i ){
				x= X[i];
	        	y= Y[i];
	        	if( !(Double.isNaN(x) || Double.isNaN(y)) && !(Double.isInfinite(x) || Double.isInfinite(y))){
		        	sum_xy+= x*y;
		        	sum_x2+= x*x;
		        	sum_x+= x;
		        	sum_y+= y;
		        	N+= 1;
	        	}
	        }
	    	// The slope is worked out here with the same formula as linearLeastSquaresSlope, so
	    	// the intercept needs only one pass over the data. For X={1,2,3} and Y={3,5,7}, m = 2
	    	// and the result is 1.
	    	m= ((N*sum_xy) - (sum_x*sum_y)) / ((N * sum_x2) - (sum_x*sum_x));
	    	return (sum_y - (m*sum_x)) / N;
        }
    }
// ============Data transformations======================
    /**
     * Sometimes data are not described so well in a linear setting, but 
     * 	easier accessible in a logarithmic way. Or vice versa. This method takes
     * 	a set of two paired datasets and transforms both into ln space. 
     * @param X : x values
     * @param Y : y values
     * @return a Pair with the logaritmic transforms of the data in X and Y, respectively
     */
    public static <T1 extends Number, T2 extends Number> Pair<double[],double[]> lnTransform( T1[] X, T2[] Y ){
        if( X==null || Y==null ){
            throw new NullPointerException("Cannot transform null data");
        }
        else if( X.length != Y.length ){
            throw new IllegalArgumentException("Cannot transform data with mismatching sizes");
        }
        else{
            double [] lnX= new double[X.length], lnY= new double[Y.length];
            int i, lnI= 0;
            for( i= 0; i < X.length; ++i ){
                // A pair is kept only when both entries are non-null, so the two output arrays
                // stay aligned. Zero and negative values are not filtered: Math.log gives
                // -Infinity or NaN for them, which the paired least-squares methods later skip.
                if( X[i] != null && Y[i] != null ){
                    lnX[lnI]= Math.log( X[i].doubleValue() );
                    lnY[lnI]= Math.log( Y[i].doubleValue() );
                    ++lnI;
                }
            }
            // If any pair was skipped, both arrays are copied down to the lnI filled slots. For
            // example, five inputs with one null pair give two arrays of length 4, and with none
            // skipped the full-length arrays are returned.
            if( lnI < i ){
                double[] compLnX= new double[lnI], compLnY= new double[lnI];
                System.arraycopy( lnX, 0, compLnX, 0, lnI );
                System.arraycopy( lnY, 0, compLnY, 0, lnI );
                lnX= compLnX;
                lnY= compLnY;
            }
            return new Pair<double[],double[]>( lnX, lnY );
        }
    }
    /**
     * Log transform a distribution. The input is a distribution, which contains Number[]s and Integer[]s as data,
     * i.e. the values and their frequencies, respectively). Note that the assumption inherent to requesting
     * logarithmic transforms of the data on a distribution is that the frequency values are unaltered!
     * @param dist Number distribution we need to transform
     * @return Pair containing a double[] lnX and lnY of the transformed data
     * @see lnTransform( T1[],T2[] ) for details
     */
    public static Pair<double[],double[]> lnTransform( Distribution<? extends Number> dist ){
        if( dist == null ){
            throw new NullPointerException("Cannot transform null data");
        }
        else{
            // getData returns the values as elem1 and the Integer entries as elem2, in that order.
            Pair<? extends Number[],Integer[]> data= dist.getData();
            // Both arrays go through the pairwise transform above, so the second returned array
            // holds the natural logs of the Integer entries, and a pair with a null in either
            // array is dropped.
            return lnTransform( data.elem1, data.elem2 );
        }
    }
}

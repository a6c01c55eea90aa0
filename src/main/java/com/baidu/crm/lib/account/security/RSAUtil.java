/*
 * RSA public-key encryption helpers. Keys come either from a Base64 X.509 string through
 * parsePublicKey, used by rsaEncrypt with the built-in publicKeyBase64 and by encryptWithKey with
 * the caller's string, or from the hex modulus and exponent fields through buildPublicKey.
 * rsaEncrypt and encryptWithKey split the input into 117-byte chunks, encrypt each with PKCS#1 and
 * join the results, returning null on any failure. encryptBlocks and encryptNoPadding take a ready
 * PublicKey, use raw RSA without padding and pass errors on to the caller.
 */
package com.baidu.crm.lib.account.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
	
    /**
     * modulus and publicExponent are read as base-16 numbers each time buildPublicKey runs; they
     * are public and not final, so reassigning them changes the next key built.
     */
    public static String publicExponent="010001";
    
    public static String modulus="b93db4579a4bb3e1d635997a57f57b8f054ab37397ed7a4485eeaa85fbe08cf71921ef91c28b5a38ac82e74a6978968d6b500e72b7b4abda928cc5d69a40c04727dcbdf0a2d868d288e9a054deee61773973bb0e044c0fc5bad6a280b1f75660fd029c2219948a35135e212e9c80d90178d365760ab14ce1441f13e2d959ac79";

    //publicKeyBase64  X509格式公钥的base64
    
    public static String publicKeyBase64= 
    		"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCm+uXAByIMI85MoEvVwK8nENti/3dg/MbeoWuv\n"
    		+ "u0V1FIlgQD94B7p6NzOXzHdJQvbvTMcePa1qlg43U5CFZaT5ONqp1qxK0PqUYqiL/OT2xCO//joX\n"
    		+ "z18oD+qUni9kpnwX0ze8zXIdPINAgQcZVh9iSoG34RmhcwbujxMEWooBbwIDAQAB";
    
    
    /**
     * Encrypts the default-charset bytes of src under publicKeyBase64 in chunks of at most 117
     * bytes and joins the ciphertexts, so the output length is a multiple of the modulus length.
     * An empty src skips the loop and yields an empty array, and any exception is printed and null
     * is returned.
     */
    public static byte[] rsaEncrypt(String src) {
       
        byte[] destin =null;
	    try {
		
		byte[] srcBytes =src.getBytes();

		PublicKey pubKey = parsePublicKey(publicKeyBase64);


		Cipher cipher;
	
		//系统默认密钥算法加密
		cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		int key_len = srcBytes.length;
		int offSet = 0;
		byte[] destinCompile;

		int remainSize = key_len;
		int inputSize = 0;
		// A PKCS#1 v1.5 block carries at most the modulus length minus 11 bytes, so a 128-byte
		// modulus allows 117; a larger chunk would make doFinal throw.
		int BLOCK_SIZE = 117;
		int block_index = 0;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		/* 对数据分段加密 */
		while (remainSize > 0) {

			// For 250 bytes, the chunks start at offsets 0, 117 and 234 and hold 117, 117 and 16
			// bytes; remainSize goes 250, 133, 16, -101 and the loop ends. doFinal resets the
			// cipher, so each chunk is encrypted on its own.
			inputSize = remainSize > BLOCK_SIZE ? BLOCK_SIZE : remainSize;

			// 加密模块
			destinCompile = cipher.doFinal(srcBytes, offSet, inputSize);

			baos.write(destinCompile, 0, destinCompile.length);

			// 如果还有数据未拷贝，说明还要循环运行
			remainSize = remainSize - BLOCK_SIZE;
			// 块号增加
			block_index++;
			// 下一段开始位置
			offSet = block_index * BLOCK_SIZE;

		}

		// 获取最终加密结果
		destin = baos.toByteArray();

		baos.close();
		
		} catch (Exception e) {
		    e.printStackTrace();
        }
	
        return destin;
    }
    
    
/**
 * Same chunked PKCS#1 encryption as rsaEncrypt, but the key is decoded from the caller's Base64
 * X.509 string; a malformed key makes parsePublicKey throw and null is returned.
 */
public static byte[] encryptWithKey(String src,String publicKeyString) {
       
        byte[] destin =null;
    try {
        
        byte[] srcBytes =src.getBytes();

        PublicKey pubKey = parsePublicKey(publicKeyString);


        Cipher cipher;
    
        //系统默认密钥算法加密
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        int key_len = srcBytes.length;
        int offSet = 0;
        byte[] destinCompile;

        int remainSize = key_len;
        int inputSize = 0;
        int BLOCK_SIZE = 117;
        int block_index = 0;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        /* 对数据分段加密 */
        while (remainSize > 0) {

            inputSize = remainSize > BLOCK_SIZE ? BLOCK_SIZE : remainSize;

            // 加密模块
            destinCompile = cipher.doFinal(srcBytes, offSet, inputSize);

            baos.write(destinCompile, 0, destinCompile.length);

            // 如果还有数据未拷贝，说明还要循环运行
            remainSize = remainSize - BLOCK_SIZE;
            // 块号增加
            block_index++;
            // 下一段开始位置
            offSet = block_index * BLOCK_SIZE;

        }

        // 获取最终加密结果
        destin = baos.toByteArray();

        baos.close();
        
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        return destin;
    }
    
    
    /**
     * Copies data into a zero-filled 128-byte buffer and encrypts it with raw RSA block by block,
     * writing block i at offset i * outputSize of raw. Input longer than 128 bytes fails in the
     * copy loop, and any error is rethrown as a plain Exception that keeps only the message.
     */
    public static  byte[] encryptBlocks(PublicKey pub, byte[] data) throws Exception  
    { 
    
      Cipher cipher;  
      try  
      {  
        cipher = Cipher.getInstance("RSA/None/NoPadding");  
        cipher.init(Cipher.ENCRYPT_MODE, pub);
        int blockSize = cipher.getBlockSize();
        int outputSize = cipher.getOutputSize(data.length);//获得加密块加密后块大小
    
        // 数据补零到128字节
        byte[] padded = new byte[128];
        for (int j = 0; j < data.length; j++) {
          padded[j] = data[j];
        }
        data = padded;
        int leavedSize = data.length % blockSize;
        // Rounds up, so a remainder adds one more block: 128 bytes with a 100-byte block give 2
        // blocks.
        int blocksSize = leavedSize != 0 ? data.length / blockSize + 1 : data.length / blockSize;
        byte[] raw = new byte[outputSize * blocksSize];
        int i = 0;
        while((data.length - i * blockSize) > 0)
        {
          if((data.length - i * blockSize) > blockSize)
            cipher.doFinal(data, i * blockSize, blockSize, raw, i * outputSize);
          else
            cipher.doFinal(data, i * blockSize, data.length - i * blockSize, raw, i * outputSize);
          i++;
        }
        return raw;
      }  
      catch (Exception e)  
      {  
       throw new Exception(e.getMessage()); 
      } 
      
    }  
    
    
   /**
    * Raw RSA on exactly the given bytes, with no padding, so equal inputs always give equal
    * outputs and the data read as a number must be smaller than the modulus; exceptions reach the
    * caller unchanged.
    */
   public static byte[] encryptNoPadding(PublicKey pub, byte[] data) throws Exception  
    {  
      Cipher cipher;  
    
        cipher = Cipher.getInstance("RSA/ECB/NoPadding");  
        
        cipher.init(Cipher.ENCRYPT_MODE, pub);
        byte[] result = cipher.doFinal(data);
        return result;
    }  
    
    
      //由16进制的模数和公钥指数构建rsa公钥
     public static RSAPublicKey buildPublicKey() throws Exception {  
         KeyFactory fac = null;  
         try {  
             fac = KeyFactory.getInstance("RSA");  
         } catch (NoSuchAlgorithmException e) {  
             throw new Exception(e.getMessage());  
         }  
         // Both fields are parsed as unsigned base-16 values; NoSuchAlgorithmException and
         // InvalidKeySpecException are rethrown as plain Exception carrying only the message.
         RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(new BigInteger(modulus, 16),new BigInteger(publicExponent, 16));  
       
         RSAPublicKey pk = null;  
         try {  
             pk = (RSAPublicKey) fac.generatePublic(pubKeySpec);  
         } catch (InvalidKeySpecException e) {  
             throw new Exception(e.getMessage());  
         }  
         return pk;  
     }  
     
     /**
      * 由base64编码的X509格式公钥导入公钥
      */
      public static PublicKey parsePublicKey(String publicKey) throws Exception {  
          // Base64.DEFAULT accepts the line breaks inside publicKeyBase64; android.util.Base64
          // means this method needs the Android runtime.
          byte[] keyBytes=Base64.decode(publicKey,Base64.DEFAULT);
          X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);  
          KeyFactory factory = KeyFactory.getInstance("RSA"); 
          PublicKey pubKey = factory.generatePublic(keySpec); 
        return pubKey;
      }   
     
}

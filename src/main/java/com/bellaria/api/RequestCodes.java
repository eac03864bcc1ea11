/*
 * Declares the integer request codes shared across the api package. As interface fields they are
 * implicitly public static final compile-time constants. Callers therefore copy the values in at
 * compile time, and a changed value reaches a caller only after that caller is recompiled. Only
 * CODE_128 carries a description; OrderBean uses it when it looks up cached goods details. Several
 * names share one value, as noted at the later duplicates.
 */
package com.bellaria.api;

/**
 * 请求码
 */
public interface RequestCodes {
	int CODE_117 = 117;
	int CODE_118 = 118;
	int CODE_146 = 146;
	int CODE_147 = 147;
	int CODE_148 = 148;
	int CODE_149 = 149;
	int CODE_150 = 150;
	/**
	 * A value of its own, not an alias of CODE_150.
	 */
	int CODE_1150 = 1150;
	int CODE_151 = 151;
	int CODE_152 = 152;
	int CODE_132 = 132;
	int CODE_134 = 134;
	int CODE_166 = 166;
	/** 商品详情 */
	int CODE_128 = 128;
	int CODE_168 = 168;
	int CODE_167 = 167;
	int CODE_171 = 171;
	int CODE_170 = 170;
	int CODE_169 = 169;
	int CODE_172 = 172;
	int CODE_177 = 177;
	int CODE_178 = 178;
	int CODE_179 = 179;
	int CODE_183 = 183;
	int CODE_184 = 184;
	int CODE_201 = 201;
	int CODE_191 = 191;
	int CODE_601 = 601;
	int CODE_602 = 602;
	int CODE_606 = 606;
	int CODE_603 = 603;
	/**
	 * A value of its own, not an alias of CODE_606.
	 */
	int CODE_6061 = 6061;
	int CODE_605 = 605;
	int CODE_607 = 607;
	int CODE_604 = 604;
	int CODE_301 = 301;
	int CODE_303 = 303;
	int CODE_304 = 304;
	int CODE_1101 = 1101;
	int CODE_1102 = 1102;
	int CODE_206 = 206;
	int CODE_205 = 205;
	int CODE_210 = 210;
	int CODE_211 = 211;
	/**
	 * CODE_2091 and CODE_2092 are distinct values, separate from CODE_209.
	 */
	int CODE_2091 = 2091;
	int CODE_2092 = 2092;
	int CODE_212 = 212;
	int CODE_220 = 220;
	int CODE_221 = 221;
	int CODE_222 = 222;
	int CODE_223 = 223;
	int CODE_224 = 224;
	int CODE_225 = 225;
	int CODE_202 = 202;
	int CODE_203 = 203;
	int CODE_204 = 204;
	/**
	 * Same value as CODE_205. A comparison against one also matches the other, and a single switch
	 * cannot use both as case labels.
	 */
	int CODE_205_2 = 205;
	/**
	 * Equal to CODE_206, so any check on either constant accepts both.
	 */
	int CODE_206_2 = 206;
	int CODE_207 = 207;
	int CODE_208 = 208;
	int CODE_209 = 209;
	/**
	 * Holds 210, like CODE_210. The two cannot appear together as case labels in one switch.
	 */
	int CODE_210_2 = 210;
	int CODE_501 = 501;
	int CODE_515 = 515;
	int CODE_503 = 503;
	int CODE_504 = 504;
	int CODE_506 = 506;
	int CODE_507 = 507;
	int CODE_512 = 512;
	int CODE_513 = 513;
	int CODE_103 = 103;
	int CODE_180 = 180;
	int CODE_181 = 181;
	int CODE_182 = 182;
	int CODE_187 = 187;
	int CODE_189 = 189;
	/**
	 * Shares the value 191 with CODE_191 declared earlier.
	 */
	int CODE_191_2 = 191;
	int CODE_190 = 190;
	int CODE_109 = 109;
	int CODE_104 = 104;
	int CODE_514 = 514;
	int CODE_516 = 516;
	int CODE_517 = 517;
	int CODE_518 = 518;
	int CODE_519 = 519;
	int CODE_520 = 520;
	int CODE_521 = 521;
	int CODE_127 = 127;
	int CODE_108 = 108;
	/**
	 * Shares the value 131 with CODE_131 declared further down, so the two are interchangeable
	 * wherever the number is compared.
	 */
	int CODE_131_2 = 131;
	int CODE_228 = 228;
	int CODE_804 = 804;
	int CODE_805 = 805;
	int CODE_806 = 806;
	int CODE_808 = 808;
	int CODE_807 = 807;
	int CODE_809 = 809;
	int CODE_810 = 810;
	int CODE_1103 = 1103;
	int CODE_330 = 330;
	int CODE_333 = 333;
	int CODE_335 = 335;
	int CODE_820 = 820;
	int CODE_821 = 821;
	int CODE_822 = 822;
	int CODE_823 = 823;
	int CODE_226 = 226;
	int CODE_251 = 251;
	int CODE_999 = 999;
	int CODE_998 = 998;
	int CODE_801 = 801;
	int CODE_2271 = 2271;
	int CODE_2272 = 2272;
	int CODE_800 = 800;
	int CODE_705 = 705;
	int CODE_708 = 708;
	int CODE_706 = 706;
	int CODE_702 = 702;
	int CODE_710 = 710;
	int CODE_711 = 711;
	int CODE_712 = 712;
	int CODE_707 = 707;
	int CODE_709 = 709;
	int CODE_713 = 713;
	int CODE_714 = 714;
	int CODE_701 = 701;
	int CODE_703 = 703;
	int CODE_704 = 704;
	int CODE_715 = 715;
	int CODE_700 = 700;
	int CODE_510 = 510;
	int CODE_511 = 511;
	int CODE_133 = 133;
	int CODE_930 = 930;
	int CODE_931 = 931;
	int CODE_932 = 932;
	int CODE_306 = 306;
	int CODE_8111 = 8111;
	int CODE_8112 = 8112;
	int CODE_825 = 825;
	int CODE_824 = 824;
	int CODE_826 = 826;
	int CODE_105 = 105;
	int CODE_110 = 110;
	int CODE_107 = 107;
	int CODE_113 = 113;
	int CODE_2177 = 2177;
	int CODE_2175 = 2175;
	int CODE_2170 = 2170;
	int CODE_2172 = 2172;
	int CODE_2180 = 2180;
	int CODE_940 = 940;
	int CODE_941 = 941;
	int CODE_963 = 963;
	int CODE_964 = 964;
	int CODE_965 = 965;
	int CODE_966 = 966;
	int CODE_967 = 967;
	int CODE_968 = 968;
	int CODE_812 = 812;
	int CODE_911 = 911;
	int CODE_901 = 901;
	int CODE_912 = 912;
	int CODE_902 = 902;
	int CODE_903 = 903;
	int CODE_913 = 913;
	int CODE_230 = 230;
	int CODE_229 = 229;
	int CODE_232 = 232;
	int CODE_231 = 231;
	int CODE_241 = 241;
	int CODE_921 = 921;
	int CODE_922 = 922;
	int CODE_923 = 923;
	int CODE_924 = 924;
	int CODE_904 = 904;
	int CODE_910 = 910;
	int CODE_914 = 914;
	int CODE_920 = 920;
	int CODE_925 = 925;
	int CODE_1282 = 1282;
	int CODE_302 = 302;
	int CODE_926 = 926;
	int CODE_927 = 927;
	int CODE_929 = 929;
	int CODE_123 = 123;
	int CODE_983 = 983;
	int CODE_984 = 984;
	int CODE_985 = 985;
	int CODE_986 = 986;
	int CODE_987 = 987;
	int CODE_988 = 988;
	int CODE_989 = 989;
	int CODE_991 = 991;
	int CODE_990 = 990;
	int CODE_992 = 992;
	int CODE_993 = 993;
	int CODE_994 = 994;
	int CODE_995 = 995;
	int CODE_996 = 996;
	int CODE_969 = 969;
	int CODE_957 = 957;
	int CODE_958 = 958;
	int CODE_959 = 959;
	int CODE_960 = 960;
	int CODE_961 = 961;
	int CODE_962 = 962;
	int CODE_950 = 950;
	int CODE_951 = 951;
	int CODE_952 = 952;
	int CODE_953 = 953;
	int CODE_954 = 954;
	int CODE_955 = 955;
	int CODE_956 = 956;
	int CODE_970 = 970;
	int CODE_971 = 971;
	int CODE_972 = 972;
	int CODE_973 = 973;
	int CODE_974 = 974;
	int CODE_975 = 975;
	int CODE_977 = 977;
	int CODE_978 = 978;
	int CODE_979 = 979;
	int CODE_980 = 980;
	int CODE_981 = 981;
	int CODE_982 = 982;
	int CODE_124 = 124;
	int CODE_125 = 125;
	int CODE_126 = 126;
	int CODE_213 = 213;
	int CODE_215 = 215;
	int CODE_219 = 219;
	int CODE_214 = 214;
	/**
	 * Equal to CODE_207. Changing one without the other would split what is now the same code.
	 */
	int CODE_207_2 = 207;
	int CODE_129 = 129;
	int CODE_153 = 153;
	int CODE_154 = 154;
	int CODE_155 = 155;
	int CODE_130 = 130;
	int CODE_131 = 131;
	int CODE_135 = 135;
	int CODE_136 = 136;
	int CODE_137 = 137;
	int CODE_138 = 138;
	int CODE_139 = 139;
	int CODE_143 = 143;
	int CODE_141 = 141;
	int CODE_144 = 144;
}

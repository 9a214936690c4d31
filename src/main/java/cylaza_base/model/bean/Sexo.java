/*
 * Lists a person's sex as one of two constants: male or female.
 */
package cylaza_base.model.bean;
public enum Sexo { MASCULINO, FEMININO }

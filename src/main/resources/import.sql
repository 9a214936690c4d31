insert into setor (id_setor, setor) values (1, 'Refeitorio');
